/*
 * Immutable, serializable record for one ad, built either from rows of the local ad table or from
 * a server JSON response. The two factories map different source keys onto the same fields. The
 * cursor path fills every field, including imagePath and showCount; the JSON path leaves imagePath
 * null and showCount 0. All fields are final and are set only through the private constructor, so
 * instances can be shared between activities and listeners.
 */
package co.jaldera.livewallpaper.ad;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdBean implements Serializable {
    /**
     * Stored as a string in both sources; from JSON it is the numeric "id" turned into text.
     */
    final String adId;
    /**
     * The activities treat 1 as an app to launch or download and 2 as a link to open.
     */
    final int adType;
    final String description;
    final String endTime;
    final String icon;
    final String image;
    /**
     * Local path of the ad image, read only from the cursor column "_imgpath"; null for ads built
     * from JSON.
     */
    final String imagePath;
    final String packageName;
    /**
     * Read from the "_showcount" column; ads parsed from JSON start at 0.
     */
    final int showCount;
    /**
     * From JSON, showGap and showed come from the response's top level, so every ad in one
     * response gets the same two values.
     */
    final int showGap;
    final int showType;
    final int showed;
    final String startTime;
    final String title;
    final String url;

    private AdBean(final int showGap, final int showed, final int adType, final int showType, final String url, final String packageName, final String icon,
                   final String image, final String adId, final String title, final String description, final String startTime, final String endTime, final String imagePath, final int showCount) {
        this.showGap = showGap;
        this.showed = showed;
        this.adType = adType;
        this.showType = showType;
        this.url = url;
        this.packageName = packageName;
        this.icon = icon;
        this.image = image;
        this.adId = adId;
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.imagePath = imagePath;
        this.showCount = showCount;
    }

    /**
     * Reads rows from the cursor's current position to the end using moveToNext, so a cursor that
     * has already been advanced yields only the rows after it. The cursor is not closed here; the
     * caller still owns it. If any expected column is missing, getColumnIndexOrThrow throws
     * IllegalArgumentException.
     */
    public static List<AdBean> fromCursor(final Cursor cursor) {
        final ArrayList<AdBean> list = new ArrayList<AdBean>();
        while (cursor.moveToNext()) {
            final int showGap = cursor.getInt(cursor.getColumnIndexOrThrow("_showgap"));
            final int showed = cursor.getInt(cursor.getColumnIndexOrThrow("_showed"));
            final int adType = cursor.getInt(cursor.getColumnIndexOrThrow("_adtype"));
            final int showType = cursor.getInt(cursor.getColumnIndexOrThrow("_showtype"));
            // The "_downurl" column supplies the url field, which serves both as the APK download
            // address and as the link to open.
            final String url = cursor.getString(cursor.getColumnIndexOrThrow("_downurl"));
            final String packageName = cursor.getString(cursor.getColumnIndexOrThrow("_pkg"));
            final String icon = cursor.getString(cursor.getColumnIndexOrThrow("_icourl"));
            final String image = cursor.getString(cursor.getColumnIndexOrThrow("_imgurl"));
            final String imagePath = cursor.getString(cursor.getColumnIndexOrThrow("_imgpath"));
            final String adId = cursor.getString(cursor.getColumnIndexOrThrow("_adid"));
            final String title = cursor.getString(cursor.getColumnIndexOrThrow("_title"));
            final String description = cursor.getString(cursor.getColumnIndexOrThrow("_desc"));
            final String startTime = cursor.getString(cursor.getColumnIndexOrThrow("_starttime"));
            final String endTime = cursor.getString(cursor.getColumnIndexOrThrow("_endtime"));
            final int showCount = cursor.getInt(cursor.getColumnIndexOrThrow("_showcount"));
            list.add(new AdBean(showGap, showed, adType, showType, url, packageName, icon, image, adId, title, description, startTime, endTime, imagePath, showCount));
        }
        return list;
    }

    /**
     * Parses an object whose "listad" array holds the individual ads. Missing fields fall back to
     * 0 for ints and to an empty string for strings. On a JSONException the stack trace is printed
     * and the ads collected so far are returned: an empty list if the top level or "listad" fails,
     * or a partial list if a later array element is not an object.
     */
    public static List<AdBean> fromJson(final String jsonStr) {
        final ArrayList<AdBean> ads = new ArrayList<AdBean>();
        try {
            final JSONObject adResponse = new JSONObject(jsonStr);
            final int showGap = adResponse.optInt("showgap");
            final int showed = adResponse.optInt("showed");
            final JSONArray listad = adResponse.getJSONArray("listad");
            for (int adCount = listad.length(), i = 0; i < adCount; i++) {
                final int adType = listad.getJSONObject(i).optInt("adtype");
                final int showType = listad.getJSONObject(i).optInt("showtype");
                final String downurl = listad.getJSONObject(i).optString("url");
                final String pkg = listad.getJSONObject(i).optString("packagename");
                final String icourl = listad.getJSONObject(i).optString("ico");
                final String imgurl = listad.getJSONObject(i).optString("img");
                // optInt gives 0 when "id" is absent, so an ad with no id gets the id "0", not an
                // empty string.
                final String adId = listad.getJSONObject(i).optInt("id") + "";
                final String title = listad.getJSONObject(i).optString("title");
                final String desc = listad.getJSONObject(i).optString("desc");
                final String starttime = listad.getJSONObject(i).optString("starttime");
                final String endtime = listad.getJSONObject(i).optString("endtime");
                // imagePath is null and showCount is 0 because the JSON carries neither field.
                final AdBean ad = new AdBean(showGap, showed, adType, showType, downurl, pkg, icourl, imgurl, adId, title, desc, starttime, endtime, null, 0);
                ads.add(ad);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ads;
    }


    public final int getShowCount() {
        return this.showCount;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final int getShowGap() {
        return this.showGap;
    }

    public final int getShowed() {
        return this.showed;
    }

    public final int getAdType() {
        return this.adType;
    }

    public final int getShowType() {
        return this.showType;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getAdId() {
        return this.adId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    @Override
    public final String toString() {
        // imagePath and showCount are left out of this text.
        return "AdBean [showgap=" + showGap + ", showed=" + showed + ", adtype=" + adType + ", showtype=" + showType + ", url=" + url + ", packagename=" + packageName + ", ico=" + icon + ", img=" + image + ", id=" + adId + ", title=" + title + ", desc=" + description + ", starttime=" + startTime + ", endtime=" + endTime + "]";
    }
}
