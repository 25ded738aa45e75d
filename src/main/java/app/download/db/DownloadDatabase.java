package app.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.download.manager.DownloadInfo;
import app.download.manager.TaskState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载任务的数据库
 */
public final class DownloadDatabase extends SQLiteOpenHelper {
    private static DownloadDatabase instance;

    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DownloadDatabase(Context context) {
        super(context, "download.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE task (_taskid integer, _index integer, _state text,"
                + " _downloaded integer, _total integer, _path text, _url text,"
                + " _name text, _md5 text, PRIMARY KEY (_taskid, _index))");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final synchronized void save(DownloadInfo info) {// 插入或替换
        ContentValues values = toValues(info);
        values.put("_taskid", info.taskId);
        values.put("_index", info.type);
        values.put("_path", info.filePath);
        values.put("_url", info.url);
        values.put("_name", info.displayName);
        values.put("_md5", info.md5);
        getWritableDatabase().replace("task", null, values);
    }

    public final synchronized void update(DownloadInfo info) {
        getWritableDatabase().update("task", toValues(info), "_taskid=? AND _index=?",
                new String[]{String.valueOf(info.taskId), String.valueOf(info.type)});
    }

    public final synchronized void delete(DownloadInfo info) {
        getWritableDatabase().delete("task", "_taskid=? AND _index=?",
                new String[]{String.valueOf(info.taskId), String.valueOf(info.type)});
    }

    private static ContentValues toValues(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("_state", info.state.name());
        values.put("_downloaded", info.downloadedSize);
        values.put("_total", info.totalSize);
        return values;
    }

    final synchronized List<DownloadInfo> load(boolean completed) {
        List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
        Cursor cursor = getReadableDatabase().query("task", null,
                completed ? "_state=?" : "_state<>?", new String[]{TaskState.Complete.name()},
                null, null, null);
        while (cursor.moveToNext()) {
            DownloadInfo info = new DownloadInfo(cursor.getLong(0), cursor.getString(7),
                    cursor.getString(5), cursor.getString(6), null, cursor.getInt(1),
                    cursor.getString(8), null, null);
            info.state = TaskState.valueOf(cursor.getString(2));
            if (info.state == TaskState.Downloading) {// 上次未结束的下载
                info.state = TaskState.Pause;
            }
            info.downloadedSize = cursor.getLong(3);
            info.totalSize = cursor.getLong(4);
            infos.add(info);
        }
        cursor.close();
        return infos;
    }
}
