/*
 * Keeps retrying to get a Firebase messaging token on a background thread, waiting longer after
 * each failed attempt. Once a token is obtained it is saved in the "fcm_preferences" shared
 * preferences and, back on the main thread, sent with the push id to the server through
 * NotificationsUtil, with that send retried on error. The retry delay is static, so it is shared
 * by every instance of the task and keeps growing across them.
 */
package il.co.calvano.musix.UI.push;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.TimeUnit;

/**
 * The String parameters passed to execute are ignored; the task reads everything it needs from its
 * constructor arguments.
 */
public class RegisterWithFcmServiceTask extends AsyncTask<String, Void, Boolean> {

    private final String pushId;
    /**
     * Set in doInBackground and read in onPostExecute, so it carries the token from the background
     * step to the server call.
     */
    private String regId;
    private static final long MIN_REG_RETRY_DELAY_MILLIS = 2 * 1000;
    private static final long MAX_REG_RETRY_DELAY_MILLIS = 5 * 60 * 1000;
    /**
     * Doubled before each wait and never reset here: from 2000 the waits go 4000, 8000, 16000 and
     * so on, capped at 300000 ms.
     */
    private static long sDelay = MIN_REG_RETRY_DELAY_MILLIS;
    private Context mContext;
    /**
     * Counts failed server sends for this instance only; a task created by postpone starts again
     * at zero.
     */
    private int errorNumber = 0;


    public RegisterWithFcmServiceTask(Context context, String pushId) {
        this.mContext = context;
        this.pushId = pushId;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            regId = FirebaseInstanceId.getInstance().getToken();
            if(!TextUtils.isEmpty(regId)) {
                Log.i("PUSH_DEBUG", "App Registered");
                // commit writes synchronously, which is acceptable here because doInBackground
                // runs off the main thread.
                mContext.getSharedPreferences("fcm_preferences", Context.MODE_PRIVATE)
                    .edit().putBoolean("IS_FCM_REGISTERED", true)
                    .putString("FCM_REGISTRATION_ID", regId).commit();

                return true;
            } else {
                postpone();
            }
        } catch (Exception e) {
            Log.i("PUSH_DEBUG", "App Not Registered due to an error: " + e.getMessage());
            e.printStackTrace();
            postpone();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        Log.i("PUSH_DEBUG", "onPostExecute: " + aBoolean);
        if (aBoolean != null && aBoolean) {
            // Only runs when a token was stored; a false or null result skips the server call
            // entirely.
            NotificationsUtil.postSubscriptionToPushNotif(new NotificationsUtil.onSubscribeToPushNotifications() {
                @Override
                public void success() {
                    Log.e("PUSH_DEBUG", "Successfully sent subscription on mbox server");
                }

                @Override
                public void error() {
                    Log.e("PUSH_DEBUG", "Failed to sent subscription on mbox server, retrying ");
                    // Retries by calling onPostExecute again with true while fewer than 20 errors
                    // are recorded.
                    if(errorNumber < 20) onPostExecute(true);
                    errorNumber++;
                }
            }, mContext, pushId, regId);
        }
    }

    /**
     * Runs on the background thread and blocks it for the whole delay, then starts a fresh task
     * that tries to get the token again.
     */
    private void postpone() {
        Log.i("PUSH_DEBUG", "postpone: "+ sDelay);
        try {
            sDelay = Math.min(MAX_REG_RETRY_DELAY_MILLIS, sDelay*2);
            TimeUnit.MILLISECONDS.sleep(sDelay);
            new RegisterWithFcmServiceTask(mContext, pushId).execute();
        } catch (Exception e) {
            Log.i("PUSH_DEBUG", "postpone ERROR: " + e.getMessage());
            e.printStackTrace();
        }
    }

}
