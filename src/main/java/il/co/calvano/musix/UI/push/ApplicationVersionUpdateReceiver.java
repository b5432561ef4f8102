/*
 * On receiving its broadcast, clears the stored FCM registration flag and registration id from
 * fcm_preferences. If a push user id was saved there, it starts RegisterWithFcmServiceTask to
 * register again; with no saved user, nothing is re-registered.
 */
package il.co.calvano.musix.UI.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class ApplicationVersionUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("PUSH_DEBUG","Dropping previously stored registration id due to android or app version update");
        SharedPreferences preferences = context.getSharedPreferences("fcm_preferences", Context.MODE_PRIVATE);
        String customerUserId=preferences.getString("AUTH2USER_PUSH_ID",null);
        // commit writes synchronously, so the old keys are already gone when the registration task
        // starts.
        preferences.edit().remove("IS_FCM_REGISTERED").remove("FCM_REGISTRATION_ID").commit();
        if (customerUserId!=null) new RegisterWithFcmServiceTask(context,customerUserId).execute();
    }

}
