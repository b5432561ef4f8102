/*
 * Broadcast receiver that copies the boolean "Status" extra into a static flag that anyone can
 * read; the flag is false when the extra is missing.
 */
package music.tele2.ru.playercore.playercore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KillReciever extends BroadcastReceiver {
    /*
    Check if the application has been closed
    */
    public static boolean isTaskRemoved = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        isTaskRemoved = intent.getBooleanExtra("Status", false);
    }
}
