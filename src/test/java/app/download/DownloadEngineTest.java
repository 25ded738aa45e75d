package app.download;

import static org.junit.Assert.*;

import android.database.Cursor;

import app.download.db.DownloadDatabase;
import app.download.manager.DownloadController;
import app.download.manager.DownloadInfo;
import app.download.manager.DownloadManager;
import app.download.manager.TaskState;
import co.jaldera.livewallpaper.AppTestBase;
import co.jaldera.livewallpaper.app.download.DownloadType;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class DownloadEngineTest extends AppTestBase {
    private final byte[] data = Gate.data();
    private final Gate gate = new Gate();

    private DownloadController engine(long id, String path) throws Exception {
        DownloadController m = DownloadManager.getInstance(app());
        Gate.storeLoaded(app());
        m.addListener(gate);
        m.enqueue(new DownloadInfo(id, "e", file(id).getPath(), "http://dl.test" + path, null, 0, "", null, null));
        m.start(id, 0);
        return m;
    }

    private File file(long id) {
        return new File(app().getFilesDir(), id + ".bin");
    }

    @Test
    public void pausedTaskSurvivesRestartResumesWithRangeAndDeletes() throws Exception {
        startServer().putFile("/e.bin", data);
        DownloadController m = engine(5, "/e.bin");
        await(() -> gate.holds == 1);
        m.pause(5, 0);
        gate.go.release();
        long x = gate.info.downloadedSize;
        DownloadDatabase db = DownloadDatabase.getInstance(app());
        await(() -> {
            try (Cursor c = db.getReadableDatabase().rawQuery("select 1 from task where _state='Pause'", null)) {
                return c.moveToFirst();
            }
        });
        DownloadController again = restart();
        await(() -> again.getInfo(5, 0) != null);
        DownloadInfo info = again.getInfo(5, 0);
        assertEquals(TaskState.Pause, info.state);
        assertEquals(x, info.downloadedSize);
        assertEquals(data.length, info.totalSize);

        again.start(5, 0);
        await(() -> info.state == TaskState.Complete);
        assertEquals(List.of("bytes=" + x + "-" + (data.length - 1)), server.ranges());
        assertArrayEquals(data, Files.readAllBytes(file(5).toPath()));
        new co.jaldera.livewallpaper.app.download.DownloadManager(app()).deleteTask(5, DownloadType.Apk);
        assertFalse(file(5).exists());
        assertNull(again.getInfo(5, 0));
        DownloadController third = restart();
        Gate.storeLoaded(app());
        assertNull(third.getInfo(5, 0));
    }

    /** Builds the engine's manager and database again on the same download.db, as after a restart. */
    private DownloadController restart() throws Exception {
        for (String c : new String[]{"app.download.manager.DownloadManager",
                "co.jaldera.livewallpaper.app.download.DownloadManager", "app.download.db.DownloadDatabase"}) {
            Field f = Class.forName(c).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        return DownloadManager.getInstance(app());
    }

    @Test
    public void onlyPausedFailedOrWaitingTasksStartAndNotFoundIsAnError() throws Exception {
        startServer().putFile("/e.bin", data);
        DownloadController m = engine(1, "/e.bin");
        m.removeListener(app());
        await(() -> gate.holds == 1);
        m.start(1, 0);
        gate.go.release();
        await(() -> gate.info.state == TaskState.Complete);
        m.start(1, 0);

        m.enqueue(new DownloadInfo(2, "n", file(2).getPath(), "http://dl.test/none", null, 0, "", null, null));
        m.start(2, 0);
        await(() -> gate.errors == 1);
        assertEquals(2, gate.info.taskId);
        assertEquals(TaskState.Error, gate.info.state);
        assertFalse(file(2).exists() || new File(file(2) + ".tmp").exists());
        assertNull(m.getInfo(2, 0));
        assertEquals(1, server.hits("/e.bin"));
    }
}
