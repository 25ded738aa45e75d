package app.download;

import android.content.Context;

import app.download.db.DownloadDatabase;
import app.download.manager.DownloadInfo;
import app.download.task.DownloadListener;

import java.util.Random;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** Engine listener that holds the download thread (at start if asked, and at the first progress past 0) until released. */
public class Gate implements DownloadListener {
    public final Semaphore go = new Semaphore(0);
    public volatile DownloadInfo info;
    public volatile int holds, errors;
    public boolean atStart;
    private boolean progressed;

    public static byte[] data() {
        byte[] d = new byte[1 << 20];
        new Random(7).nextBytes(d);
        return d;
    }

    /** The engine loads its store on the database executor: wait for it. */
    public static void storeLoaded(Context c) throws Exception {
        DownloadDatabase.getInstance(c).executor.submit(() -> { }).get();
    }

    private void hold(DownloadInfo i) {
        info = i;
        holds++;
        try {
            go.tryAcquire(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public void onStart(DownloadInfo i) {
        if (atStart) hold(i);
    }

    public void onProgress(DownloadInfo i) {
        if (!progressed && i.downloadedSize > 0) {
            progressed = true;
            hold(i);
        }
    }

    public void onPause(DownloadInfo i) { }

    public void onComplete(DownloadInfo i) { }

    public void onError(DownloadInfo i) {
        info = i;
        errors++;
    }

    public void onCancel(DownloadInfo i) { }
}
