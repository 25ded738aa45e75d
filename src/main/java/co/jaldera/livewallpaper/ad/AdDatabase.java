package co.jaldera.livewallpaper.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public final class AdDatabase extends SQLiteOpenHelper {
	
	private static String DB_NAME = "ad.db";
	private static int DB_VERSION = 1;
	private static String TABLE_NAME = "ad";
	
	private static String COL_ID = "_id";
	private static String COL_AD_ID = "_adid";
	private static String COL_SHOW_GAP = "_showgap";		//显示周期
	private static String COL_SHOWED = "_showed";			//是否已显示
	private static String COL_AD_TYPE = "_adtype";			//安装or网页
	private static String COL_SHOW_TYPE = "_showtype";		//展现类型
	private static String COL_DOWN_URL = "_downurl";		//下载地址
	private static String COL_PKG = "_pkg";         		//应用包名
	private static String COL_ICON_URL = "_icourl";				//应用icon
	private static String COL_IMG_URL = "_imgurl";			//图片地址
	private static String COL_IMG_PATH = "_imgpath";			//本地图片路径
	private static String COL_TITLE = "_title";				//应用名称
	private static String COL_DESC = "_desc";				//应用描述
	private static String COL_START_TIME = "_starttime";	//投放开始时间
	private static String COL_END_TIME = "_endtime";		//投放结束时间
	private static String COL_SHOW_COUNT = "_showcount";	//已展现次数

	private static int DEFAULT_COUNT = 0;					//初始展现次数
	private static int MAX_SHOW_COUNT = 3;					//最大展现次数

	
	public AdDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	/**
	 * 查询已缓存的所有广告图片
	 */
	public final List<AdBean> queryAll() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, "_id desc");
		List<AdBean> items = AdBean.fromCursor(cursor);
		cursor.close();
		db.close();
		return items;
	}
	
	public final void saveAd(AdBean adBean, String imgPath) {
		List<AdBean> allAds  = queryAll();
		for (int i = 0; i < allAds.size(); i++) {
			if(adBean.getAdId().equalsIgnoreCase(allAds.get(i).adId))
				deleteAd(adBean.getAdId());
		}
		SQLiteDatabase writableDatabase = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(COL_AD_ID, adBean.getAdId());
		contentValues.put(COL_SHOW_GAP, adBean.getShowGap()+""); //显示周期
		contentValues.put(COL_SHOWED, adBean.getShowed()+"");	 //是否已显示
		contentValues.put(COL_AD_TYPE, adBean.getAdType()+"");	 //安装或网页
		contentValues.put(COL_SHOW_TYPE, adBean.getShowType()+""); //展现类型
		contentValues.put(COL_DOWN_URL, adBean.getUrl());		//应用下载链接
		contentValues.put(COL_PKG, adBean.getPackageName());		//安装包名
		contentValues.put(COL_ICON_URL, adBean.getIcon());		//应用icon
		contentValues.put(COL_IMG_URL, adBean.getImage());	    //应用大图
		contentValues.put(COL_IMG_PATH, imgPath);				//图片本地保存路径
		contentValues.put(COL_TITLE, adBean.getTitle());			    //应用名称
		contentValues.put(COL_DESC, adBean.getDescription());	        //应用描述
		contentValues.put(COL_START_TIME, adBean.getStartTime());	    //广告开始时间
		contentValues.put(COL_END_TIME, adBean.getEndTime());			//广告结束时间
		contentValues.put(COL_SHOW_COUNT, DEFAULT_COUNT+"");			//展现次数
		writableDatabase.insert(TABLE_NAME, null, contentValues);
		writableDatabase.close();
	}

	public final void deleteAd(String adId) {
		SQLiteDatabase writableDatabase = getWritableDatabase();
		writableDatabase.delete(TABLE_NAME, COL_AD_ID + "=? ",
				new String[]{adId});
		writableDatabase.close();
	}

	public final void updateShowCount(String adId, int count){
		SQLiteDatabase writableDatabase = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(COL_SHOW_COUNT, count);
		writableDatabase.update(TABLE_NAME, contentValues, COL_AD_ID + "=? ",
				new String[]{adId});
		writableDatabase.close();

		if(count == MAX_SHOW_COUNT){
			deleteAd(adId);
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		StringBuilder mBuffer = new StringBuilder();
		mBuffer.append("CREATE TABLE ");
		mBuffer.append(TABLE_NAME);
		mBuffer.append("(");
		mBuffer.append(COL_ID + " integer primary key autoincrement,");
		mBuffer.append(COL_AD_ID + " varchar(20),");
		mBuffer.append(COL_SHOWED + " varchar(10),");
		mBuffer.append(COL_SHOW_GAP + " varchar(10),");
		mBuffer.append(COL_AD_TYPE + " varchar(10),");
		mBuffer.append(COL_PKG + " varchar(20),");
		mBuffer.append(COL_SHOW_TYPE + " varchar(10),");
		mBuffer.append(COL_DOWN_URL + " varchar(200),");
		mBuffer.append(COL_ICON_URL + " varchar(200),");
		mBuffer.append(COL_IMG_URL + " varchar(200),");
		mBuffer.append(COL_IMG_PATH + " varchar(200),");
		mBuffer.append(COL_TITLE + " varchar(80),");
		mBuffer.append(COL_DESC + " varchar(80),");
		mBuffer.append(COL_START_TIME + " varchar(20),");
		mBuffer.append(COL_END_TIME + " varchar(20),");
		mBuffer.append(COL_SHOW_COUNT + " varchar(10))");

		db.execSQL(mBuffer.toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD amount integer");
	}

}
