/*
 * Installs a logging uncaught-exception handler for the whole process and builds a call-state
 * listener that pauses PlayerService during phone calls. onCreate sets up both. The listener only
 * gets callbacks after registerPhoneStateListener hands it to TelephonyManager, and
 * unregisterPhoneStateListener detaches it. A static flag links the call states, so only playback
 * that was paused for a call is resumed when the call ends.
 */
package music.tele2.ru.playercore;

import android.app.Application;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import music.tele2.ru.playercore.main.PlayerService;

/**
 * Подключить в манифесте:
 {@code
 <application
 android:name=".AppStreamApplication"
 ...>
 </application>
 }
 */

public class AppStreamApplication extends Application {

    public static final String NOTIFICATION_CHANNEL_ID_PLAYBACK = "ChannelPlayBackNotifications";
    public static final String NOTIFICATION_CHANNEL_ID_DOWNLOAD = "ChannelDownloadNotifications";
    public static final String NOTIFICATION_CHANNEL_ID_PUSH_NOTIFICATIONS = "ChannelPushNotifications";

    /**
     * Kept distinct because Android replaces a posted notification that reuses the same id.
     */
    public static final int NOTIFY_ID_PLAYING = 1;
    public static final int NOTIFY_ID_DOWNLOAD = 2;

    /**
     * Set only when this listener paused playing music, and cleared once it resumes it; static, so
     * every instance of the class shares it.
     */
    private static boolean mHasCurrentlyGoingCall;
    private PhoneStateListener mPhoneStateListener;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("PLAYER_DEBUG", "AppStreamApplication.onCreate");

        // The handler is installed process-wide before the phone listener exists. It logs the
        // exception and its direct cause, then passes it to the previous handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);

        setTagOptions();
        initPhoneListener();
    }

    /**
     * Holds the handler present before onCreate, or null if none was set.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Thread.UncaughtExceptionHandler handler = (thread, ex) -> {
        Log.e("AppStreamApplication", "Uncaught exception is: ", ex);
        ex.printStackTrace();

        Throwable throwable = ex.getCause();

        if (throwable != null) {
            Log.e("AppStreamApplication", "Uncaugh exception CAUSE is: ", throwable);
            throwable.printStackTrace();
        }

        // With no previous handler, the exception is only logged here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    };

    private void setTagOptions() {
    }

    private void initPhoneListener() {
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                Log.i("PLAYER_DEBUG", "onCallStateChanged: " + state);
                // Any exception from the service is printed and swallowed so it never escapes the
                // telephony callback.
                try {
                    PlayerService service = PlayerService.getSharedService();
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        //Incoming call: Pause music
                        Log.i("PLAYER_DEBUG", "CALL_STATE_RINGING");
                        // Pausing happens only while music plays, so a call that arrives during a
                        // pause leaves the flag false and the end of the call starts nothing.
                        if (service != null && service.isPlaying()) {
                            Log.i("PLAYER_DEBUG", "CALL_STATE_RINGING: requestPause");
                            service.requestPause();
                            mHasCurrentlyGoingCall = true;
                        }
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        //Not in call: Play music
                        Log.i("PLAYER_DEBUG", "CALL_STATE_IDLE");
                        // Example: ringing while playing pauses and sets the flag; offhook then
                        // finds nothing playing and changes nothing; idle sees the flag, calls
                        // requestPlay and clears it.
                        if (service != null && mHasCurrentlyGoingCall) {
                            Log.i("PLAYER_DEBUG", "CALL_STATE_IDLE: requestPlay");
                            service.requestPlay();
                            mHasCurrentlyGoingCall = false;
                        }
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        //A call is dialing, active or on hold
                        Log.i("PLAYER_DEBUG", "CALL_STATE_OFFHOOK");
                        if (service != null && service.isPlaying()) {
                            Log.i("PLAYER_DEBUG", "CALL_STATE_OFFHOOK: requestPause");
                            service.requestPause();
                            mHasCurrentlyGoingCall = true;
                        }
                    }
                    super.onCallStateChanged(state, incomingNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * If getSystemService returns null, the listener is simply not registered and no error is
     * raised.
     */
    public void registerPhoneStateListener() {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void unregisterPhoneStateListener() {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
