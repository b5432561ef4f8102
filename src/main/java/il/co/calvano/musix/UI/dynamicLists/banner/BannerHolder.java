/*
 * Shows a banner as an image slider. Each bind clears the slides, builds one TextSliderView with a
 * click listener per banner item, and schedules the slider to become visible 1200 ms later. A null
 * or empty banner leaves the slider empty and schedules nothing. The delayed reveal is held in a
 * SliderShowRunnable, so a rebind can cancel the previous one before posting its own.
 */
package il.co.calvano.musix.UI.dynamicLists.banner;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.slider.BannerItemsClickListener;
import il.co.calvano.musix.UI.custom.slider.SliderLayout;
import il.co.calvano.musix.UI.custom.slider.TextSliderView;
import il.co.calvano.musix.UI.dynamicLists.HolderView;
import il.co.calvano.musix.UI.models.banner.Banner;
import il.co.calvano.musix.UI.util.ImageResizer;

import java.util.List;

public class BannerHolder extends HolderView<Banner> {

    public static final int BANNER_ID = Integer.MIN_VALUE;

    @BindView(R.id.slider)
    SliderLayout sliderShow;

    private SliderShowRunnable sliderShowRunnable;

    public BannerHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void attachData(Banner banner) {
        sliderShow.removeAllSliders();
        sliderShow.setPresetIndicator(SliderLayout.PresetIndicators.Left_Bottom);

        if (banner != null && banner.getItems() != null && !banner.getItems().isEmpty()) {
            List<Banner.BannerItem> bannerItems = banner.getItems();

            // The first item's name doubles as the accessibility description, with a fixed
            // fallback text when that name is empty.
            sliderShow.setContentDescription(TextUtils.isEmpty(bannerItems.get(0).getName()) ? "BANNER " : bannerItems.get(0).getName());

            for (Banner.BannerItem banner_item : bannerItems) {

                // An item with no URL gets a fixed placeholder image URL, written back into the
                // model item itself.
                if (TextUtils.isEmpty(banner_item.getUrl()))
                    banner_item.setUrl("http://pgmagick.readthedocs.io/en/latest/_images/transparent.png");

                // Landscape loads the item's tablet URL and portrait its regular URL; both pass
                // through ImageResizer at factor 1.
                String url = TextUtils.isEmpty(banner_item.getUrl()) ? null :
                        App.isLandscape() ?
                                ImageResizer.resizeFromScreen(banner_item.getTabletUrl(), 1f) :
                                ImageResizer.resizeFromScreen(banner_item.getUrl(), 1f);

                TextSliderView textSliderView = new TextSliderView(banner_item, App.get(), new BannerItemsClickListener());
                textSliderView
                        .description(banner_item.getName())
                        .image(url)
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop);
                sliderShow.addSlider(textSliderView);
            }

            // Clearing the old runnable empties its slider reference, so a delay still pending
            // from an earlier bind does nothing when it fires.
            if (sliderShowRunnable != null) sliderShowRunnable.clear();
            sliderShowRunnable = new SliderShowRunnable(sliderShow);
            // The no-argument Handler posts to the looper of the calling thread.
            new Handler().postDelayed(sliderShowRunnable, 1200);
        }
    }

    private class SliderShowRunnable implements Runnable {

        private SliderLayout sliderLayout;

        public SliderShowRunnable(SliderLayout sliderShow) {
            sliderLayout = sliderShow;
        }

        @Override
        public void run() {
            if (sliderLayout != null) {
                sliderLayout.setVisibility(View.VISIBLE);
                // Dropping the reference makes each runnable act at most once and stop holding the
                // view.
                sliderLayout = null;
            }
        }

        public void clear(){
            sliderLayout = null;
        }
    }

}
