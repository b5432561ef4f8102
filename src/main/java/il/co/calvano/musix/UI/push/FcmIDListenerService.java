/*
 * When Firebase refreshes the instance ID token, re-registers the user id saved under
 * AUTH2USER_PUSH_ID in fcm_preferences by running RegisterWithFcmServiceTask. The refresh is
 * otherwise ignored, so the new token reaches the server only through that task.
 */
package il.co.calvano.musix.UI.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class FcmIDListenerService extends FirebaseInstanceIdService {

    /**
     * Called when the InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh () {
        Log.i("PUSH_DEBUG", "onTokenRefresh");
        Context context=getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("fcm_preferences", Context.MODE_PRIVATE);
        String customerUserId=preferences.getString("AUTH2USER_PUSH_ID",null);
        // TextUtils.isEmpty treats both null and "" as missing, so no task runs before a user id
        // has been saved.
        if (TextUtils.isEmpty(customerUserId)) {
            Log.i("PUSH_DEBUG", "onTokenRefresh - CANCELED");
            return;
        }
        else {
            Log.i("PUSH_DEBUG", "onTokenRefresh - STARTED");
        }
        // Register again with the server for the stored user.
        RegisterWithFcmServiceTask task=new RegisterWithFcmServiceTask(context,customerUserId);
        task.execute();
    }

}
