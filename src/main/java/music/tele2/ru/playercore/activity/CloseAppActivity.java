/*
 * Activity that calls finish in onCreate right after the superclass call, so it never shows any
 * content of its own.
 */
package music.tele2.ru.playercore.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Активити, через которое происходит закрытие приложения
 */
public class CloseAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

}
