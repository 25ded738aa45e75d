package co.jaldera.livewallpaper.app;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder(new File("target"));

    @Test
    public void unzipExtractsNestedEntriesSkipsEscapesAndDeleteRemovesTree() throws Exception {
        File zip = tmp.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"top.txt", "d/", "d/e/f.txt", "../evil.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.endsWith("/") ? new byte[0] : name.getBytes());
            }
        }
        File folder = new File(tmp.getRoot(), "out");
        assertTrue(FileUtils.unzip(zip.getPath(), folder + "/"));
        assertEquals("top.txt", Files.readString(new File(folder, "top.txt").toPath()));
        assertEquals("d/e/f.txt", Files.readString(new File(folder, "d/e/f.txt").toPath()));
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());

        assertTrue(FileUtils.deleteRecursively(folder.getPath()));
        assertFalse(folder.exists());
    }
}
