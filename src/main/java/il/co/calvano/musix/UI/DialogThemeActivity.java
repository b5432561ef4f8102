/*
 * Shows a push notification's text in a dialog-styled activity with confirm and close buttons,
 * driven by intent extras. Confirm cancels the notification by id. It then either opens an in-app
 * screen through the running CoreActivity or starts the wrapped action intent. When a campaign id
 * exists it reports the open, and then it finishes. Close and taps on the background layout
 * dismiss the dialog without opening anything.
 */
package il.co.calvano.musix.UI;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import il.co.calvano.musix.UI.push.NotificationsUtil;
import il.co.calvano.musix.UI.share.DeepLinkActivity;
import il.co.calvano.musix.UI.share.ShareOpenFragmentHelper;

public class DialogThemeActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_theme_activity);

		Intent receivedIntent = getIntent();

		TextView messageText = findViewById(R.id.message_text);
		String textMessage = receivedIntent.getStringExtra("TEXT_EXTRA");
		messageText.setText(textMessage);
		// Lets messages longer than the text view scroll.
		messageText.setMovementMethod(new ScrollingMovementMethod());
		messageText.setTextColor(getResources().getColor(R.color.dark_blue));

		displayTwoButtonDialog(receivedIntent);

		Log.i("PUSH_DEBUG", "Notification Confirmation dialog opened: " + textMessage);

        RelativeLayout transparentLayoutDialog = findViewById(R.id.transparent_layout_dialog);
        // A tap on the surrounding layout only finishes; it does not cancel the notification.
        transparentLayoutDialog.setOnClickListener(v -> {
            Log.i("PUSH_DEBUG", "Notification Confirmation dialog Closed - clicked on root layout.");

            finish();
        });
	}
	
	private void displayTwoButtonDialog(Intent receivedIntent) {
		TextView messageTitle = findViewById(R.id.message_title);
		messageTitle.setVisibility(View.GONE);

		Button continueBtn = findViewById(R.id.right_popup_dialog_button);
		continueBtn.setText(getResources().getText(R.string.push_mes_btn_right));
		continueBtn.setOnClickListener(v -> {
			Log.i("PUSH_DEBUG", "Dialog message Confirmed");

			// -1 is the default when no id was passed, and cancelling is then skipped.
			int notificationId = receivedIntent.getIntExtra("NOTIFICATION_ID_EXTRA", -1);

			Log.i("PUSH_DEBUG", "Try cancel notification that's been clicked from dialog: " + notificationId);
			if (notificationId != -1) {
				NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancel(notificationId);
			}

			boolean isNotificationTypeInApp = receivedIntent.getBooleanExtra("IS_IN_APP_INTENT_EXTRA", false);

			if (isNotificationTypeInApp) {
				Log.i("PUSH_DEBUG", "isNotificationTypeInApp TRUE");
				// For in-app notifications, the wrapped intent carries the entity id and type
				// instead of being started.
				Intent actionIntent = receivedIntent.getParcelableExtra("ACTION_INTENT_EXTRA");

				String entityId = actionIntent.getStringExtra("IN_APP_ENTITY_ID_EXTRA");
				String entityTypeString = actionIntent.getStringExtra("IN_APP_TYPE_EXTRA");

				// All three must be present; with no running CoreActivity there is nowhere to open
				// the screen.
				if (entityTypeString != null && entityId != null && CoreActivity.sActivity != null) {
					DeepLinkActivity.EntityType entityType = DeepLinkActivity.EntityType.fromString(entityTypeString);
					Log.i("PUSH_DEBUG", "isNotificationTypeInApp: " + entityType + " " + entityId);
					// The id must be a decimal integer string, or parseInt throws
					// NumberFormatException.
					ShareOpenFragmentHelper.openFragmentByTypeWithId(CoreActivity.sActivity, entityType, Integer.parseInt(entityId));
				} else {
					Log.i("PUSH_DEBUG", "isNotificationTypeInApp CANCELED: entityType == null | entityId == null | sActivity == null");
				}

			} else {
				Log.i("PUSH_DEBUG", "isNotificationTypeInApp FALSE");
				// Here the wrapped intent is started as it is, and a missing one is skipped.
				Intent actionIntent = receivedIntent.getParcelableExtra("ACTION_INTENT_EXTRA");

				if (actionIntent != null) {
					Log.i("PUSH_DEBUG", "isNotificationTypeInApp FALSE - Start ACTION_INTENT_EXTRA");
					startActivity(actionIntent);
				}

			}

			// Defaults to an empty string when no push token has been stored.
			String fcmToken = getSharedPreferences("fcm_preferences", Context.MODE_PRIVATE).getString("AUTH2USER_PUSH_ID", "");
			String campaignId = receivedIntent.getStringExtra("CAMPAIGN_ID_EXTRA");

			if (campaignId != null) {
				NotificationsUtil.postPushNotificationOpened(campaignId, fcmToken);
			}

			finish();
		});

		Button closeBtn = findViewById(R.id.left_popup_dialog_button);
		closeBtn.setText(getResources().getText(R.string.push_mes_btn_left));
		closeBtn.setOnClickListener(v -> {
            Log.i("PUSH_DEBUG", "Dialog message Canceled");

            // The notification is still cancelled below, because finish only schedules the
            // activity's end.
            onBackPressed();
            finish();

            int notificationId = receivedIntent.getIntExtra("NOTIFICATION_ID_EXTRA", -1);

            Log.i("PUSH_DEBUG", "Try cancel notification that's been clicked from dialog: " + notificationId);
            if (notificationId != -1) {
                NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notificationId);
            }
        });
	}
}
