/*
 * Supplies the marketing pager with one page per enum constant. Each page is inflated from a
 * shared layout and filled with that constant's background image and text. The view itself serves
 * as the page key.
 */
package il.co.calvano.musix.UI.screens.marketing.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import il.co.calvano.musix.UI.R;

public class MarketingAdapter extends PagerAdapter {

    /**
     * The constants are declared last-to-first, so ordinal 0 is THIRD and ordinal 2 is FIRST. The
     * activity opens on the highest index to show FIRST.
     */
    private static enum MarketingPage {
        THIRD(R.drawable.marketing_third_page_bg, R.string.marketing_third_text),
        SECOND(R.drawable.marketing_second_page_bg, R.string.marketing_second_text),
        FIRST(R.drawable.marketing_first_page_bg, R.string.marketing_first_text);

        private final int mBackgroundResId;
        private final int mTextResId;

        private MarketingPage(int backgroundRes, int textRes) {
            mBackgroundResId = backgroundRes;
            mTextResId = textRes;
        }
    }

    @Override
    public int getCount() {
        return MarketingPage.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a view matches its key only when it is
        // that same view.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        MarketingPage page = MarketingPage.values()[position];
        // The page is inflated without a parent and then attached manually at child index 0. It is
        // detached again in destroyItem.
        View view = LayoutInflater.from(collection.getContext()).inflate(R.layout.item_marketing_page, null);
        ((ImageView) view.findViewById(R.id.image_background)).setImageResource(page.mBackgroundResId);
        ((TextView) view.findViewById(R.id.text_marketing)).setText(page.mTextResId);
        collection.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }
}
