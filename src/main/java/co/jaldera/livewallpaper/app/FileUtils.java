/*
 * Static file helpers. One deletes a directory tree; the other extracts a zip archive into a
 * folder. Both report the outcome as a boolean, not by throwing.
 */
package co.jaldera.livewallpaper.app;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FileUtils {
    /**
     * Deletes children depth-first so each directory is empty when its own delete runs. The result
     * reflects only the top-level delete: a child that fails to delete is ignored here but leaves
     * its parent non-empty, so that parent's delete returns false. A path that does not exist
     * returns false.
     */
    public static boolean deleteRecursively(final String path) {
        final File file = new File(path);
        boolean deleted;
        if (file.exists()) {
            final File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; ++i) {
                if (listFiles[i].isDirectory()) {
                    deleteRecursively(listFiles[i].toString());
                } else {
                    listFiles[i].delete();
                }
            }
            deleted = file.delete();
        } else {
            deleted = false;
        }
        return deleted;
    }

    /**
     * folderName must end with File.separator, because entry names are appended to it directly.
     * Any IOException, whether opening the archive or writing an entry, makes the method return
     * false, and entries already written stay on disk.
     */
    public static boolean unzip(final String zipName, String folderName) {
        try {
            InputStream zipInputStream = null;
            // The folder is created before the separator check, so a call that returns false there
            // may still have created it.
            if (!new File(folderName).exists()) {
                new File(folderName).mkdirs();
            }
            if (!folderName.endsWith(File.separator)) {
                return false;
            }
            ZipFile zipFile = new ZipFile(zipName);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntryInZip = (ZipEntry) entries.nextElement();
                String entryName = zipEntryInZip.getName();
                // Entry names can contain "..". For example, in folder "/data/x/", the entry
                // "../y.txt" resolves to "/data/y.txt", which fails the prefix check below.
                File file = new File(folderName + entryName);

                // skip entries that would be written outside the target folder
                if (!file.getCanonicalPath().startsWith(new File(folderName).getCanonicalPath() + File.separator)) {
                    continue;
                }

                // Directory entries only create the directory. Files in nested paths also create
                // their parents below, so archives without directory entries still extract.
                if (zipEntryInZip.isDirectory()) {
                    String strpath = folderName + entryName;
                    File dir = new File(strpath);
                    dir.mkdirs();
                    continue;
                }

                File fullFileName = new File(folderName + entryName);
                if (!fullFileName.exists()) {
                    if (!fullFileName.getParentFile().exists()) {
                        fullFileName.getParentFile().mkdirs();
                    }
                    fullFileName.createNewFile();
                }

                // Each entry is copied in 10 KB chunks into a new FileOutputStream, which
                // overwrites any existing file of the same name.
                zipInputStream = zipFile.getInputStream(zipEntryInZip);
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                int i;
                byte[] buffer = new byte[1024 * 10];
                while ((i = zipInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, i);
                    fileOutputStream.flush();
                }
                fileOutputStream.close();
                zipInputStream.close();
            }
            zipFile.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
