/*
 * Displays the push-notification switch and keeps it in step with a boolean stored under
 * "push_preference" in the "mainSettings" shared preferences. bind copies the stored value into
 * the switch. Each user toggle writes the new value back and, when an FcmIntentService instance
 * exists, passes it to that instance's setImportance. The touch listener only logs the switch
 * state at the moment of pressing.
 */
package il.co.calvano.musix.UI.screens.settings.adapter.holders;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.push.FcmIntentService;
import il.co.calvano.musix.UI.screens.settings.adapter.SettingsClickListenerWrapper;

public class PushSettingsHolder extends BaseSettingsHolder implements View.OnTouchListener {

    @BindView(R.id.push_button_title)
    TextView mTitle;
    @BindView(R.id.push_setting_switch)
    Switch mSwitch;
    private SharedPreferences sharedPreferences;


    public PushSettingsHolder(View view) {
        super(view);
        ButterKnife.bind(this,view);
        // The preferences are opened from the application object once per holder and reused across
        // binds.
        sharedPreferences = App.get().getSharedPreferences("mainSettings", Context.MODE_PRIVATE);
    }

    @Override
    public void bind(int type, SettingsClickListenerWrapper clickListenerWrapper) {
        super.bind(type, clickListenerWrapper);
        mTitle.setText(Localization.getInstance().getAndroidSettingsTitlePushNotification());
        // The change listener is detached before setChecked, so restoring the stored value on a
        // recycled switch is not taken for a user toggle and saved again.
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(getPushState());
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePushState(isChecked);
            }
        });
        mSwitch.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // On press, logs the current state; the new state is saved once the switch actually
        // toggles.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            boolean prevState = mSwitch.isChecked();
            Log.i("PUSH_DEBUG", "PushSettingHolder.onTouch: prevState: "+prevState);
        }
        // Returning false leaves the touch unconsumed, so the switch still toggles normally.
        return false;
    }



    private boolean getPushState () {
        // Defaults to true, so push counts as on until the user first turns it off.
        return sharedPreferences.getBoolean("push_preference",true);
    }
    private void savePushState (boolean state) {
        Log.i("PUSH_DEBUG", "PushSettingHolder.onTouch: savePushState: "+state);
        // The preference is written before the service lookup, so it is saved even when no service
        // instance exists.
        sharedPreferences.edit().putBoolean("push_preference",state).apply();
        FcmIntentService service = FcmIntentService.getInstance();
        if (service == null) {
            Log.e("PUSH_DEBUG", "PushSettingsHolder.savePushState: null");
            return;
        }
        service.setImportance(state);
    }
}
