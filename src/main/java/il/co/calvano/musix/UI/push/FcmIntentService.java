/*
 * Receives Firebase data messages and turns each one into a status-bar notification, sometimes
 * also opening an in-app dialog. onCreate stores the running instance in a static field and
 * creates a high-importance channel on Android O and later; setImportance can switch that channel
 * between high and low. onMessageReceived checks the app setting and the OS permission, maps
 * param1 to one of three intent builders, then posts the notification through notifyWithIntent. It
 * also starts DialogThemeActivity when the message is blank or an activity is in the foreground.
 * In-app targets are opened through SplashActivity, with the target and campaign id carried as
 * extras.
 */
package il.co.calvano.musix.UI.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.DialogThemeActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.screens.splash.SplashActivity;

import java.util.Map;

/**
 * This service is started whenever a push notification is received.
 */
public class FcmIntentService extends FirebaseMessagingService {

    /**
     * The same id is used when creating the channel, when building every notification and when
     * setImportance looks the channel up.
     */
    private static final String CHANNEL_ID = "ChannelPushNotifications";


    private NotificationManager notificationManager;
    /**
     * Set in onCreate and returned by getInstance; it stays null until the service has been
     * created.
     */
    private static FcmIntentService service;

    public static FcmIntentService getInstance() {
        return service;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        initNotificationChannel();
    }

    private void initNotificationChannel() {
        // The manager is kept in a field so setImportance can reach the channel later. Channels
        // exist only from API 26, so older versions skip creation.
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ID, "Push Notifications", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void setImportance(boolean immediately) {
        Log.i("PUSH_DEBUG","FcmIntentService.setImportance START");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                Log.e("PUSH_DEBUG","FcmIntentService.setImportance - null manager");
                return;
            }
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (notificationChannel == null) {
                Log.e("PUSH_DEBUG","FcmIntentService.setImportance - null channel");
                return;
            }
            Log.i("PUSH_DEBUG","FcmIntentService.setImportance " + ( immediately ? "HIGH" : "LOW" ));
            notificationChannel.setImportance(immediately ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW);
        }
    }

    /**
     * Keys into the message data map. param1 selects the branch in onMessageReceived; param2 is
     * the item type for in-app messages and the URL for url and store messages; param4 is the
     * in-app item id.
     */
    public static final String ITEM_TYPE = "param2";
    public static final String PUSH_TYPE = "param1";
    public static final String ITEM_ID = "param4";
    public static final String CAMPAIGN_ID = "campaign_id";
    public static final String MESSAGE_TEXT = "messageText";

    /**
     * Called when message is received.
     * Message data keys: param1 (push type), param2 (item type or url),
     * param4 (item id), campaign_id and messageText.
     *
     * <p>
     * <strong>Notification type types:</strong>
     *
     *  <ul>
     *    <li> 1 - In App deep link open </li>
     *    <li> 2 - URL open </li>
     *    <li> 3 - Google Play open </li>
     *  </ul>
     *
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i("PUSH_DEBUG", "Received push event");


        // Stop processing when push notifications is disabled on this device.
        Context context = getApplicationContext();
        // Both the app's own push_preference in mainSettings (enabled when unset) and the
        // system-wide notification permission must allow it. Otherwise the message is dropped
        // before any intent is built.
        boolean osNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        SharedPreferences preferences = context.getSharedPreferences("mainSettings", MODE_PRIVATE);
        boolean showPushNotifications = preferences.getBoolean(NotificationsUtil.PUSH_NOTIFICATIONS_ENABLED, true) && osNotificationsEnabled;
        if (!showPushNotifications) {
            Log.i("PUSH_DEBUG", "Show push notification - DENY");
            return;
        }
        Log.i("PUSH_DEBUG", "Show push notification - ALLOW");

        Map<String,String> data=remoteMessage.getData();
        // A missing param1 leaves the type BLANK, so the message is still shown as a plain
        // notification with a dialog.
        String notificationTypeString = data == null ? null : data.get(PUSH_TYPE);
        // Generate in app intent for launch App on click of notification.
        Intent inApplicationIntent = new Intent(this, DialogThemeActivity.class);

        NOTIFICATION_TYPE notificationType = NOTIFICATION_TYPE.BLANK;
        Intent actionIntent = null;

        if (notificationTypeString ==  null) {
            Log.i("PUSH_DEBUG","Wrong request - check param1 (push type) in request");
        } else {
            try {
                Log.i("PUSH_DEBUG", "Push Type: " + notificationTypeString.toLowerCase());
                // Matching is case-insensitive and accepts both names and numbers; for example
                // "URL" and "2" both produce an ACTION_VIEW intent and the EXTERNAL type. Any
                // other value falls to BLANK.
                switch (notificationTypeString.toLowerCase()) {

                    case "inapp":
                    case "1":
                        actionIntent = generateInAppIntent(data);
                        inApplicationIntent.putExtra(NotificationsUtil.IS_IN_APP_INTENT_EXTRA, true);
                        notificationType = NOTIFICATION_TYPE.IN_APP;
                        break;

                    case "url":
                    case "2":
                        actionIntent = generateExternalIntent(data);
                        inApplicationIntent.putExtra(NotificationsUtil.IS_IN_APP_INTENT_EXTRA, false);
                        notificationType = NOTIFICATION_TYPE.EXTERNAL;
                        break;

                    case "store":
                    case "3":
                        actionIntent = generateGooglePlayIntent(data);
                        inApplicationIntent.putExtra(NotificationsUtil.IS_IN_APP_INTENT_EXTRA, false);
                        notificationType = NOTIFICATION_TYPE.EXTERNAL;
                        break;

                    default:
                        notificationType = NOTIFICATION_TYPE.BLANK;
                        break;
                }
            } catch (Exception e) {
                Log.i("PUSH_DEBUG", "Error: " + e.getMessage());
                e.printStackTrace();
            }
        }

        String campaign_id = data == null ? null : data.get(CAMPAIGN_ID);
        if (campaign_id == null) {
            Log.i("PUSH_DEBUG", "Wrong request - check campaign_id in request");
        }

        String messageText = data == null ? null : data.get(MESSAGE_TEXT);
        // The current time cut to int serves as both notification id and PendingIntent request
        // code. Messages arriving at different milliseconds therefore get separate notifications
        // instead of replacing each other.
        int notificationId = (int) System.currentTimeMillis();


        // The fallback text keeps both the dialog and the notification from being empty.
        if (messageText == null) {
            messageText = "No Message";
            Log.i("PUSH_DEBUG","Wrong request - check messageText in request");
        }
        inApplicationIntent.putExtra(NotificationsUtil.TEXT_EXTRA, messageText);
        inApplicationIntent.putExtra(NotificationsUtil.NOTIFICATION_ID_EXTRA, notificationId);
        inApplicationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A blank message opens the dialog straight away and posts a notification with no content
        // intent attached.
        if (notificationType == NOTIFICATION_TYPE.BLANK) {
            Log.i("PUSH_DEBUG","Handle blank message.");
            startActivity(inApplicationIntent);
            notifyWithIntent(null, messageText, notificationId);
            return;
        }

        if (actionIntent == null) {
            Log.i("PUSH_DEBUG", "actionIntent == null");
            return;
        }

        // In the foreground the dialog also gets the unwrapped action intent and campaign id. The
        // notification below is posted whether or not the dialog was started.
        if (CoreActivity.isAnyActivityRunningInForeGround()) {
            Log.i("PUSH_DEBUG","App in foreground mode.");
            inApplicationIntent.putExtra(NotificationsUtil.ACTION_INTENT_EXTRA, actionIntent);
            inApplicationIntent.putExtra(NotificationsUtil.CAMPAIGN_ID_EXTRA, campaign_id);
            inApplicationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(inApplicationIntent); // Flag Set Flag.FLAG_ACTIVITY_NEW_TASK to activity.
            Log.i("PUSH_DEBUG","Confirmation dialog started.");
        }

        // Create notification, wrap in app intents with auth verification.
        if (notificationType == NOTIFICATION_TYPE.IN_APP) {
            actionIntent = wrapActionIntentWithAuth(actionIntent, campaign_id);
        }
        notifyWithIntent(actionIntent, messageText, notificationId);
    }

    /**
     * Builds the notification on CHANNEL_ID with the fixed title and the default sound.
     * notificationId is both the notify id and the PendingIntent request code, so each
     * notification keeps its own PendingIntent, and FLAG_ONE_SHOT allows that PendingIntent to be
     * sent once.
     */
    private void notifyWithIntent(Intent notificationIntent, String message, int notificationId) {
        Log.i("PUSH_DEBUG","notifyWithIntent: " + message);
        NotificationManager mNotificationManager =
                (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,CHANNEL_ID)
                        .setAutoCancel(true)
                        .setContentTitle("Musix")
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setSmallIcon(R.drawable.ic_status_bar)
                        .setContentText(message)
                        .setWhen(System.currentTimeMillis());
        if (notificationIntent != null) {
            // Generate pending intent with notification intent.
            PendingIntent pendingNotificationIntent = PendingIntent.getActivity(getApplicationContext(), notificationId,
                    notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            mBuilder.setContentIntent(pendingNotificationIntent);
        }

        Notification notification = mBuilder.build();
        mNotificationManager.notify(notificationId, notification);
        Log.i("PUSH_DEBUG","Notification created.");

    }

    /**
     * Nests the action intent inside a new SplashActivity intent next to the campaign id, which
     * may be null if the message had none.
     */
    private Intent wrapActionIntentWithAuth(Intent actionIntent, String campaignId) {
        Log.i("PUSH_DEBUG","wrapActionIntentWithAuth");
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        // Put action intent and campaign identifier to notification intent.
        notificationIntent.putExtra(NotificationsUtil.CAMPAIGN_ID_EXTRA, campaignId);
        notificationIntent.putExtra(NotificationsUtil.ACTION_INTENT_EXTRA, actionIntent);
        return notificationIntent;
    }

    /**
     * Generate intent type from data object.
     *
     * @param data RemoteMessage data.
     * @return Correspond Intent.
     */
    private Intent generateExternalIntent(Map<String,String> data){
        // param2 holds the URL here. When it is absent, toString throws, and the catch in
        // onMessageReceived handles it.
        return generateExternalIntent(data, data.get(ITEM_TYPE).toString());
    }

    private Intent generateExternalIntent(Map<String,String> data, String url){
        Log.i("PUSH_DEBUG","generateExternalIntent: " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Requires campaign_id in the data; when it is absent, toString throws here, unlike in
        // onMessageReceived, where a missing id is only logged.
        String campaign_id = data.get(CAMPAIGN_ID).toString();
        intent.putExtra(NotificationsUtil.CAMPAIGN_ID_EXTRA, campaign_id);
        return intent;
    }

    private Intent generateGooglePlayIntent(Map<String,String> data){
        String url = data.get(ITEM_TYPE).toString();
        Log.i("PUSH_DEBUG","generateGooglePlayIntent: " + url);
        if (url.contains("play.google.com") && url.contains("id=")) {
            int indexOf = url.indexOf("id=") + 3;
            String appId = url.substring(indexOf);
            url = "market://details?id=" + appId;
        }
        return generateExternalIntent(data, url);
    }

    private Intent generateInAppIntent(Map<String,String> data){
        String itemTypeString = data.get(ITEM_TYPE);
        if (itemTypeString ==  null) itemTypeString = "UNKNOWN_ITEM_TYPE";
        else itemTypeString = itemTypeString.toLowerCase();
        Intent intent =  new Intent(this, SplashActivity.class);
        // The five listed types are stored upper-cased, so "Album" becomes ALBUM. Any other value,
        // including the UNKNOWN_ITEM_TYPE fallback, leaves IN_APP_TYPE_EXTRA unset because the
        // switch has no default.
        switch(itemTypeString) {
            case "artist":
            case "album":
            case "song":
            case "playlist":
            case "promotion":
                intent.putExtra(NotificationsUtil.IN_APP_TYPE_EXTRA, itemTypeString.toUpperCase());
        }
        String entityId = data.get(ITEM_ID);
        // Spaces are removed from the id; a missing id stays null, so nothing is opened for it.
        if (entityId != null) entityId = entityId.replace(" ","");
        Log.i("PUSH_DEBUG","generateInAppIntent: " + itemTypeString + " " + entityId);
        intent.putExtra(NotificationsUtil.IN_APP_ENTITY_ID_EXTRA, entityId);
        // A missing campaign_id throws here, so the message then falls back to blank handling.
        String campaign_id = data.get(CAMPAIGN_ID).toString();
        intent.putExtra(NotificationsUtil.CAMPAIGN_ID_EXTRA, campaign_id);
        return intent;
    }

    /**
     * IN_APP and EXTERNAL decide how the action intent is delivered; BLANK covers unknown, missing
     * or failed types.
     */
    public enum NOTIFICATION_TYPE {
        IN_APP, EXTERNAL, BLANK;
    }
}
