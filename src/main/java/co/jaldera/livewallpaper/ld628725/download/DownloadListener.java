package co.jaldera.livewallpaper.ld628725.download;

/**
 * 下载事件监听，当下载完成时或者失败时会被触发
 * 
 *
 */
public interface DownloadListener {
    
    public final static DownloadListener EMPTY = new NoOpDownloadListener();

	/**
	 * 用户按返回键停止了下载
	 */
	public abstract void onStopped();

	/**
	 * 下载失败时被调用
	 */
	public abstract void onFailed();

	/**
	 * 下载完成时被调用，一般在这里自动启动安装。
	 * 
	 */
	public abstract void onComplete();

}
