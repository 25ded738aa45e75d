package app.download.task;

import android.content.Context;

import app.download.manager.DownloadInfo;
import app.download.manager.TaskState;
import app.download.db.DownloadDatabase;
import app.download.db.SaveInfoTask;
import co.jaldera.base.util.common.HashUtils;
import co.jaldera.util.NetworkHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * 下载任务类
 */
public final class DownloadTask implements Runnable {

    /**
     * 根据文件大小确定的进度条更新频繁情况
     */
    private static long chunkSize(long totalSize) {
        int chunkSize;
        if (totalSize < 2 * 1024 * 1024L) {
            chunkSize = (int) ((totalSize < 100 ? totalSize : totalSize / 5));
        } else {
            chunkSize = (int) ((totalSize < 100 ? totalSize : totalSize / 25));
        }
        return chunkSize;
    }

    public DownloadTask(Context context, DownloadInfo info,
                        DownloadListener listener) {
        this.context = context.getApplicationContext();
        this.info = info;
        this.listener = listener;
        this.expectedMd5 = null;
    }

    private final String expectedMd5;
    private final Context context;
    private volatile boolean paused = false;
    private volatile boolean cancelled = false;

    public final synchronized void pause() {// 停止
        paused = true;
    }

    public final boolean matches(long taskId, int type) {
        return info.taskId == taskId && info.type == type;
    }

    public final synchronized void cancel() {
        cancelled = true;
    }

    private final DownloadInfo info;
    private final DownloadListener listener;

    @Override
    public final void run() {
        if (context == null) {
            return;
        }

        if (NetworkHelper.getInstance().isNetworkAvailable() == false) {
            if (info.downloadedSize > 0) {
                info.state = TaskState.Pause;
                DownloadDatabase.getInstance(context).update(info);
                listener.onPause(info);
            } else {
                info.state = TaskState.Error;
                DownloadDatabase.getInstance(context).save(info);
                listener.onError(info);
            }
            return;
        }

        {
            info.state = TaskState.Downloading;
            listener.onStart(info);
        }

        DownloadDatabase db = DownloadDatabase.getInstance(context);
        {
            db.save(info);

            if (info.persistNow) {
                db.executor.execute(new SaveInfoTask(db, info));
            }
        }

        {
            File existing = new File(info.filePath);
            File file = new File(existing.getParent());
            file.mkdirs();
        }
        {
            if (new File(info.filePath).exists()) {

                File existingFile = new File(info.filePath);
                boolean md5CheckResult = true;
                if (existingFile.exists() == false) {
                    md5CheckResult = false;
                } else {
                    if (HashUtils.isValidHash(expectedMd5) == false) {
                        md5CheckResult = false;
                    } else {
                        String existingMd5 = HashUtils.md5(existingFile);
                        if (existingMd5.equalsIgnoreCase(expectedMd5) == false) {
                            md5CheckResult = false;
                        }
                    }
                }
                if (!md5CheckResult) {
                    new File(info.filePath).delete();
                } else {
                    HttpConnector client = HttpConnectorProvider.getInstance(context);

                    info.state = TaskState.Complete;

                    File f = new File(info.filePath);
                    info.totalSize = f.length();
                    info.downloadedSize = info.totalSize;

                    //try, connect,then disconnect,listener complete.
                    HttpURLConnection conn = null;
                    try {
                        conn = client.open(info.url);
                        conn.connect();
                        conn.getResponseCode();
                        conn.disconnect();
                    } catch (Exception e) {
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }

                    DownloadDatabase.getInstance(context).update(info);
                    listener.onComplete(info);
                    return;
                }
            }
        }
        BufferedOutputStream out = null;
        RandomAccessFile randomOut = null;
        BufferedInputStream in = null;
        byte[] buffer = new byte[1024 * 100];
        final File tmpFile = new File(info.filePath + ".tmp");
        try {
            // 获取HttpURLConnection连接对象
            HttpConnector client = HttpConnectorProvider.getInstance(context);
            // 判断是否断点续传 如果没有暂停过:开始位置=0
            if (info.state == TaskState.Error || info.downloadedSize == 0
                    || !tmpFile.exists()) {// 未曾开始下载 / 下载中出现错误
                info.downloadedSize = 0;
                out = new BufferedOutputStream(new FileOutputStream(tmpFile));
                HttpURLConnection conn = client.open(info.url);

                int responseCode = client.responseCode(conn);

                if (responseCode == HttpURLConnection.HTTP_OK) {// 成功连接
                    info.state = TaskState.Downloading;
                    info.totalSize = conn.getContentLength();
                    listener.onProgress(info);
                    db.update(info);
                    int notificationSize = (int) chunkSize(info.totalSize);// 提醒阀值
                    in = new BufferedInputStream(conn.getInputStream());
                    int written = 0;
                    int len = -1;
                    while (true) {
                        if ((len = in.read(buffer)) == -1) {
                            break;
                        } else {
                            if (!paused && !cancelled) {// 可以下载

                            } else {
                                info.state = TaskState.Pause;
                                break;
                            }
                        }
                        out.write(buffer, 0, len);// 将缓冲区的数据写入本地磁盘
                        out.flush();
                        info.downloadedSize += len;// 更新文件下载信息
                        written += len;
                        if (written > notificationSize) {
                            listener.onProgress(info);
                            written = 0;
                        }
                    }// while over
                    out.flush();
                    if (info.downloadedSize == info.totalSize) {// 下载完成
                        info.state = TaskState.Complete;
                        new File(info.filePath).delete();
                        tmpFile.renameTo(new File(info.filePath));
                        listener.onComplete(info);
                    } else {// 下载失败或者被停止
                        if (cancelled) {
                            info.state = TaskState.Error;
                            listener.onCancel(info);
                        } else if (paused && info.downloadedSize > 0) {
                            listener.onPause(info);
                        } else {
                            info.state = TaskState.Error;
                            tmpFile.delete();
                            new File(info.filePath).delete();
                            listener.onError(info);
                        }
                    }
                    db.update(info);
                } else {// 未曾开始连接
                    info.state = TaskState.Error;
                    tmpFile.delete();
                    new File(info.filePath).delete();
                    listener.onError(info);
                }
            } else {// 下载中出现错误或者手动暂停

                randomOut = new RandomAccessFile(tmpFile, "rw");
                randomOut.setLength(info.totalSize);

                HttpURLConnection conn = client.open(info.url);
                conn.setRequestProperty("Range",
                        "bytes=" + info.downloadedSize + "-"
                                + (info.totalSize - 1));
                int responseCode = client.responseCode(conn);

                int notificationSize = (int) chunkSize(info.totalSize);// 提醒阀值

                if (responseCode == HttpURLConnection.HTTP_PARTIAL) {// 成功连接
                    info.state = TaskState.Downloading;
                    listener.onProgress(info);
                    db.update(info);
                    in = new BufferedInputStream(conn.getInputStream());
                    int written = 0;
                    int len;
                    while (true) {
                        if ((len = in.read(buffer)) == -1) {
                            break;
                        } else {
                            if (!paused && !cancelled) {// 可以下载
                            } else {
                                if (cancelled) {
                                    info.state = TaskState.Error;
                                    listener.onCancel(info);
                                } else {
                                    info.state = TaskState.Pause;
                                    listener.onPause(info);
                                }
                                break;
                            }
                            randomOut.seek(info.downloadedSize);
                            randomOut.write(buffer, 0, len);// 将缓冲区的数据写入本地磁盘
                            info.downloadedSize += len;// 更新文件下载信息
                            written += len;
                            if (written > notificationSize) {
                                listener.onProgress(info);
                                written = 0;
                            }
                        }
                    }// while over

                } else {// 未曾开始连接
                    tmpFile.delete();
                    info.downloadedSize = -1;
                    info.state = TaskState.Error;
                    listener.onError(info);
                }

                if (info.downloadedSize == info.totalSize) {// 下载完成
                    info.state = TaskState.Complete;
                    tmpFile.renameTo(new File(info.filePath));
                    listener.onComplete(info);
                }

                db.update(info);

            }// else
        } catch (Exception e) {
            e.printStackTrace();
            if (info.downloadedSize > 0) {
                info.state = TaskState.Pause;
                listener.onPause(info);
            } else {
                info.state = TaskState.Error;
                listener.onError(info);
            }
        } finally {
            db.update(info);
            closeQuietly(out);
            closeQuietly(in);
            closeQuietly(randomOut);

        }
    }

    private static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    private static void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
            }
        }
    }

    private static void closeQuietly(RandomAccessFile outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
            }
        }
    }

}
