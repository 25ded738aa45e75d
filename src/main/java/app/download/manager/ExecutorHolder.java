package app.download.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 执行下载任务
 */
final class ExecutorHolder {
    static ExecutorHolder instance;

    final ExecutorService executor = Executors.newCachedThreadPool();
}
