package app.download.manager;

import android.content.Context;

import app.download.task.DownloadListener;
import app.download.task.DownloadTask;
import app.download.db.DownloadDatabase;
import app.download.db.LoadCompletedTask;
import app.download.db.LoadTasksTask;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载管理器： 主要功能： 提供方法来控制下载操作 管理下载对象
 */
public final class DownloadManager implements DownloadController,
        DownloadListener {
    public static DownloadController getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    private static DownloadController instance;

    private DownloadManager(Context context) {
        appContext = context.getApplicationContext();
        runningTasks = new CopyOnWriteArrayList<DownloadTask>();// 下载中的任务
        listeners = new CopyOnWriteArrayList<DownloadListener>();// 监听者

        if (ExecutorHolder.instance == null) {
            ExecutorHolder.instance = new ExecutorHolder();
        }
        executorHolder = ExecutorHolder.instance;

        {// 读入未下载完全的任务
            TaskLoadListener taskLoadListener = new TaskLoadListener(
                    DownloadManager.this);
            DownloadDatabase db = DownloadDatabase.getInstance(appContext);
            LoadTasksTask task = new LoadTasksTask(db, taskLoadListener);
            db.executor.execute(task);
        }
        {// 读入已下载完成的任务
            CompletedLoadListener completedListener = new CompletedLoadListener(
                    DownloadManager.this);
            DownloadDatabase db = DownloadDatabase.getInstance(appContext);
            LoadCompletedTask task = new LoadCompletedTask(db, completedListener);
            db.executor.execute(task);
        }
    }

    final Context appContext;
    private final List<DownloadTask> runningTasks;// 下载中的任务
    List<DownloadInfo> waitingInfos;// 未下载完全的对象
    List<DownloadInfo> completedInfos;// 已经下载完全的对象
    private final List<DownloadListener> listeners;// 下载监听者
    private final ExecutorHolder executorHolder;// 管理执行者

    private void removeTask(DownloadTask task) {// 从执行列表中移除task
        if (task != null) {
            runningTasks.remove(task);
        }
    }

    private DownloadTask findTask(long taskId, int type) {// 查询对象
        DownloadTask task;
        for (Iterator<DownloadTask> iterator = runningTasks.iterator(); iterator.hasNext(); ) {
            task = iterator.next();
            if (task.matches(taskId, type)) {
                return task;
            }
        }
        return null;
    }

    private void removeTaskFor(long taskId, int type) {
        removeTask(findTask(taskId, type));
    }

    public final void pause(long taskId, int type) {// 停止下载
        DownloadTask task = findTask(taskId, type);
        if (task != null) {
            task.pause();
            removeTask(task);
        } else {
            DownloadInfo info = getInfo(taskId, type);
            if (info != null) {
                info.state = TaskState.Pause;
                onPause(info);
            }
        }
    }

    private boolean listenersIdle;

    {
        listenersIdle = true;
    }

    public final void enqueue(DownloadInfo info) {
        if (waitingInfos != null && getInfo(info.taskId, info.type) == null) {
            waitingInfos.add(info);
        }
    }

    public final void addListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listenersIdle = false;
        }
    }

    public final void start(long taskId, int type) {
        DownloadInfo info = getInfo(taskId, type);
        if (info != null
                && ((info.state == TaskState.Pause
                || info.state == TaskState.Error || info.state == TaskState.Waiting) &&
                findTask(taskId, type) == null)) {// 状态为可以被下载的状态
            DownloadTask task = new DownloadTask(
                    appContext,
                    info,
                    this);
            runningTasks.add(task);
            executorHolder.executor.execute(task);
        }
    }

    public final void onStart(DownloadInfo info) {
        if (!listenersIdle) {
            for (Iterator<DownloadListener> iter = listeners.iterator(); iter.hasNext(); ) {
                DownloadListener downloadListener = iter
                        .next();
                downloadListener.onStart(info);
            }
        }
    }

    public final void removeListener(DownloadListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                listenersIdle = true;
            }
        }
    }

    public final void delete(long taskId, int type) {// 删除目标
        DownloadInfo info = getInfo(taskId, type);
        if (info != null) {
            onCancel(info);
            if (waitingInfos != null) {
                waitingInfos.remove(info);
            }
            if (completedInfos != null) {
                completedInfos.remove(info);
            }
            DownloadTask task = findTask(taskId, type);
            if (task != null) {
                task.cancel();
            }
            DownloadDatabase db = DownloadDatabase.getInstance(appContext);
            db.delete(info);
            new File(info.filePath).delete();
            new File(info.filePath + ".tmp").delete();
        }
    }

    @Override
    public final void onProgress(DownloadInfo info) {
        if (!listenersIdle) {
            for (Iterator<DownloadListener> iter = listeners.iterator(); iter.hasNext(); ) {
                DownloadListener downloadListener = iter
                        .next();
                downloadListener.onProgress(info);
            }
        }
    }

    @Override
    public final DownloadInfo getInfo(long taskId, int type) {// 获取下载信息
        if (completedInfos != null) {
            for (Iterator<DownloadInfo> iterator = completedInfos.iterator(); iterator
                    .hasNext(); ) {
                DownloadInfo info = iterator.next();
                if (info.taskId == taskId && info.type == type) {
                    return info;
                }
            }
        }
        if (waitingInfos != null) {
            for (Iterator<DownloadInfo> iterator = waitingInfos.iterator(); iterator.hasNext(); ) {
                DownloadInfo info = iterator.next();
                if (info.taskId == taskId && info.type == type) {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public final void onComplete(DownloadInfo info) {
        if (!listenersIdle) {
            for (Iterator<DownloadListener> iter = listeners.iterator(); iter.hasNext(); ) {
                DownloadListener downloadListener = iter
                        .next();
                downloadListener.onComplete(info);
            }
        }
        if (completedInfos != null) {
            completedInfos.add(info);
        }
        removeTaskFor(info.taskId, info.type);
    }

    @Override
    public final void onError(DownloadInfo info) {
        if (!listenersIdle) {
            for (Iterator<DownloadListener> iter = listeners.iterator(); iter.hasNext(); ) {
                DownloadListener downloadListener = iter
                        .next();
                downloadListener.onError(info);
            }
        }
        if (waitingInfos != null) {
            waitingInfos.remove(getInfo(info.taskId, info.type));
        }
        removeTaskFor(info.taskId, info.type);
    }

    @Override
    public final void onPause(DownloadInfo info) {
        if (!listenersIdle) {
            for (Iterator<DownloadListener> iter = listeners.iterator(); iter.hasNext(); ) {
                DownloadListener downloadListener = iter
                        .next();
                downloadListener.onPause(info);
            }
        }
        removeTaskFor(info.taskId, info.type);
    }

    @Override
    public final void onCancel(DownloadInfo info) {
        if (!listenersIdle) {
            for (Iterator<DownloadListener> iter = listeners.iterator(); iter.hasNext(); ) {
                DownloadListener downloadListener = iter
                        .next();
                downloadListener.onCancel(info);
            }
        }
    }

}
