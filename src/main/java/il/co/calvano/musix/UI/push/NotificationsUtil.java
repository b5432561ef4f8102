/*
 * Holds the preference keys and intent extra names shared by the push classes. It also sends two
 * GET requests to the push server through PushConnection, run by SendUtils: one subscribes a
 * device token for a user, and one reports that a campaign notification was opened. Results come
 * back as Handler messages, and only the subscription passes them on to a caller's callback.
 */
package il.co.calvano.musix.UI.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.connection.SendUtils;
import il.co.calvano.musix.UI.connection.parsers.DummyParser;
import il.co.calvano.musix.UI.connection.parsers.NotificationSubscriptionParser;
import il.co.calvano.musix.UI.helpers.DeviceUtil;
import il.co.calvano.musix.UI.models.RootUrl;

/**
 * Constant values for notification management.
 */
public class NotificationsUtil {

    public static final String AUTH2USER_PUSH_ID = "AUTH2USER_PUSH_ID";
    /**
     * Read from the mainSettings preferences by FcmIntentService, where an unset value counts as
     * enabled.
     */
    public static final String PUSH_NOTIFICATIONS_ENABLED = "push_preference";
    public static final String NOTIFICATION_ID_EXTRA = "NOTIFICATION_ID_EXTRA";
    public static final String TEXT_EXTRA = "TEXT_EXTRA";
    public static final String IS_IN_APP_INTENT_EXTRA = "IS_IN_APP_INTENT_EXTRA";
    public static final String ACTION_INTENT_EXTRA = "ACTION_INTENT_EXTRA";
    public static final String CAMPAIGN_ID_EXTRA = "CAMPAIGN_ID_EXTRA";
    public static final String IN_APP_TYPE_EXTRA = "IN_APP_TYPE_EXTRA";
    public static final String IN_APP_ENTITY_ID_EXTRA = "IN_APP_ENTITY_ID_EXTRA";
    /**
     * The version-update receiver and the token listener write these same strings as literals, so
     * a change here must be matched there.
     */
    public static final String FCM_PREFERENCES = "fcm_preferences";
    public static final String IS_FCM_REGISTERED = "IS_FCM_REGISTERED";
    public static final String FCM_REGISTRATION_ID = "FCM_REGISTRATION_ID";

    /**
     * Callback for postSubscriptionToPushNotif: success on GET_SUCCESS, error on GET_ERROR.
     */
    public interface onSubscribeToPushNotifications {
        void success();
        void error();
    }

    /**
     * Rejects null, the empty string and the literal text "null"; for example "null" gives false
     * and "42" gives true.
     */
    private static boolean isString(String str) {
        boolean isNotNull = str != null && !str.equals("null");
        boolean isNotEmpty = str != null && !str.equals("");
        return isNotNull && isNotEmpty;
    }

    /**
     * Post subscription to fcm push notifications.
     */
    public static void postSubscriptionToPushNotif(final onSubscribeToPushNotifications callback, Context context, String customerUserId, String deviceToken) {
        Log.i("PUSH_DEBUG","postSubscriptionToPushNotif - SEND REQUEST");

        NotificationSubscriptionParser parser = new NotificationSubscriptionParser();
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, and the callback runs there. OBJ_GET messages reach no case and
        // are ignored.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {

                    case PushConnection.GET_ERROR:
                        Log.i("PUSH_DEBUG","postSubscriptionToPushNotif - ERROR");
                        callback.error();
                        break;

                    case PushConnection.GET_SUCCESS:
                        Log.i("PUSH_DEBUG","postSubscriptionToPushNotif - SUCCESS");
                        callback.success();
                        break;
                }
            }
        };
        RootUrl rootUrl = RootUrl.getRootUrl();
        String deviceId = DeviceUtil.getDeviceId(context);
        // Values are appended as they are, so the device id, user id and token must already be
        // URL-safe. The OS value is fixed and HW is the device id.
        String request = rootUrl.getCalvanoPushNotificationsRegisterApiUrl() + "/AddClientReg?App_id=APP_ID_PLACEHOLDER&OS=2&HW=" + deviceId + "&Customer_User_id=" + customerUserId + "&Device_Token=" + deviceToken;
        PushConnection connection = new PushConnection(handler, parser, request);
        SendUtils.getInstance().runConnection(connection);
    }

    /**
     * Post notification opened events to server.
     */
    public static void postNotificationOpened(String campaignId) {
        Log.i("PUSH_DEBUG","postNotificationOpened");
        SharedPreferences preferences = App.get().getSharedPreferences(FCM_PREFERENCES, Context.MODE_PRIVATE);
        // The "" default makes a missing user id fail isString, so nothing is sent before a user
        // is saved.
        String customerUserId = preferences.getString(AUTH2USER_PUSH_ID, "");
        if (isString(customerUserId)) {
            Log.i("PUSH_DEBUG","postNotificationOpened - START");
            postPushNotificationOpened(campaignId, customerUserId);
        } else {
            Log.i("PUSH_DEBUG","postNotificationOpened - CANCELED");
        }
    }


    /**
     * Sends without a callback; the handler only logs the outcome. With setJson(false) the reply
     * is read as plain text and not parsed, so any non-empty reply that does not start with an XML
     * declaration counts as success.
     */
    public static void postPushNotificationOpened(final String campaignId, final String customerUserId) {
        Log.i("PUSH_DEBUG", "postPushNotificationOpened - SEND REQUEST");

        DummyParser parser = new DummyParser();

        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case PushConnection.GET_ERROR:
                        Log.i("PUSH_DEBUG","Push Opened - ERROR");
                        break;

                    case PushConnection.GET_SUCCESS:
                        Log.i("PUSH_DEBUG","Push Opened - SUCCESS");
                        break;
                }
            }
        };
        RootUrl rootUrl = RootUrl.getRootUrl();
        String request = rootUrl.getCalvanoPushNotificationsApiUrl() + "/PushMsgOpened?campaign_id=" + campaignId + "&Customer_User_id=" + customerUserId;
        PushConnection connection = new PushConnection(handler, parser, request);
        connection.setJson(false);
        SendUtils.getInstance().runConnection(connection);

    }
}
