/*
 * Handles the update service's reply. It only asks for the prompt when the JSON has "code" equal
 * to 1, and it reads "downurl" as the download address. The dialog is posted through the
 * activity's runOnUiThread because this callback may arrive off the UI thread.
 */
package co.jaldera.livewallpaper.app;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.http.StatusListener;

final class UpdateResponseListener extends StatusListener {
    final CheckUpdateTask owner;

    UpdateResponseListener(final CheckUpdateTask checkUpdateTask) {
        this.owner = checkUpdateTask;
    }

    @Override
    public final void onNoResponse() {
        // No response only logs; the user sees nothing.
        Log.d("by", "update fail");
    }

    @Override
    public final void onResponse(final String response) {
        try {
            final JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("code") && jsonObject.optInt("code") == 1) {
                // optString returns an empty string when "downurl" is missing, and that empty
                // value is still passed to the dialog.
                final String optString = jsonObject.optString("downurl");
                this.owner.activity.runOnUiThread(new UpdateDialogTask(this, optString));
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and ignored, so no prompt appears.
            e.printStackTrace();
        }
    }
}
