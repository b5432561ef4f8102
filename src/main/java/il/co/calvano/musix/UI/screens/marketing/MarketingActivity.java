/*
 * Shows a swipeable set of marketing pages before the splash screen. The pager starts on its
 * highest index, and the user moves toward index 0. Next steps down one index, and back steps up
 * one. Next on index 0, or the close button, starts SplashActivity. isMarketingScreenRequired
 * decides whether to show this screen at all, and it returns true only until a preference flag has
 * been written.
 */
package il.co.calvano.musix.UI.screens.marketing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.viewPager.CirclePageIndicator;
import il.co.calvano.musix.UI.screens.marketing.adapter.MarketingAdapter;
import il.co.calvano.musix.UI.screens.splash.SplashActivity;

public class MarketingActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String IS_MARKETING_SHOWED = "isMarketingShowed";

    private ViewPager mMarketingPager;

    public static void start(AppCompatActivity activity) {
        Intent intent = new Intent(activity, MarketingActivity.class);
        // Only above API 22 does the intent carry flags that clear the current task and start a
        // new one. On older versions it is started without flags.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("AUTH_DEBUG", "Start MarketingActivity");

        setContentView(R.layout.activity_marketing);

        MarketingAdapter adapter = new MarketingAdapter();
        mMarketingPager = (ViewPager) findViewById(R.id.pager_marketing);
        mMarketingPager.setAdapter(adapter);
        // The adapter lists its pages in reverse, so the last index holds the first page shown to
        // the user.
        mMarketingPager.setCurrentItem(adapter.getCount() - 1, false);
        ((CirclePageIndicator)findViewById(R.id.indicator_marketing_pager)).setViewPager(mMarketingPager);

        findViewById(R.id.butt_close_marketing).setOnClickListener(this);
        findViewById(R.id.butt_next_step).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        int currentItem = mMarketingPager.getCurrentItem();
        // Back only leaves the activity when the pager is on the highest index, which is the
        // starting page. On any other page, back moves one index up, toward that start.
        if (currentItem == mMarketingPager.getAdapter().getCount() - 1) {
            super.onBackPressed();
        }
        mMarketingPager.setCurrentItem(currentItem + 1, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.butt_close_marketing:
                startSplashScreen();
                break;
            case R.id.butt_next_step:
                goToNextStep();
                break;
            default:
                break;
        }
    }

    public void goToNextStep() {
        int currentItem = mMarketingPager.getCurrentItem();
        // Index 0 holds the final page in the sequence, so next from there opens the splash
        // screen.
        if (currentItem == 0) {
            startSplashScreen();
        }
        mMarketingPager.setCurrentItem(currentItem - 1, true);
    }

    private void startSplashScreen() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true once per preference store. The first call records the key and reports true, and
     * every later call finds the key and reports false. Only the key's presence is checked, not
     * its stored value. A null context or null preferences gives false.
     */
    public static boolean isMarketingScreenRequired(Context context) {
        if (context == null)
            return false;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences == null)
            return false;

        if (!sharedPreferences.contains(IS_MARKETING_SHOWED)) {
            sharedPreferences.edit().putBoolean(IS_MARKETING_SHOWED, true).apply();
            return true;
        }
        return false;
    }
}
