/*
 * Shows a radio banner row as a slider. attach sets the title and hands the holder to a presenter,
 * which later delivers the list through attachData. attachData rebuilds every slide, giving each
 * one a click handler that fetches and plays that station's songs. It then schedules a runnable
 * that makes the slider visible 1200 ms later, cancelling the previously scheduled one.
 */
package il.co.calvano.musix.UI.dynamicLists.radioBanner;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.custom.slider.RadioSliderView;
import il.co.calvano.musix.UI.custom.slider.SliderLayout;
import il.co.calvano.musix.UI.dynamicLists.HolderPresenter;
import il.co.calvano.musix.UI.dynamicLists.HolderView;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.screens.player.PlayerOpenDelegate;
import il.co.calvano.musix.UI.util.ImageResizer;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.ISong;

/**
 * Layout of single banner
 */
public class RadioBannerHolder extends HolderView<List<Content>> {

    @BindView(R.id.text_new_album)
    TextView title;

    @BindView(R.id.slider)
    SliderLayout sliderShow;

    private SliderShowRunnable sliderShowRunnable;

    public RadioBannerHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void attach(HolderPresenter<List<Content>> presenter, Content item) {
        title.setText(item.getName());
        attachPresenter(presenter);
    }

    @Override
    public void attachData(List<Content> data) {
        // sliderShow is null once the bindings are released, so a late delivery does nothing.
        if (sliderShow == null)
            return;

        sliderShow.removeSliderAt(0);
        sliderShow.removeAllSliders();

        sliderShow.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);

        // The old slides are already gone at this point. An empty list therefore leaves the slider
        // empty with its indicator hidden and schedules no new reveal.
        if (data.isEmpty())
            return;

        for(Content item : data) {

            // The click handler plays the songs of the captured loop item, using its id in the
            // same request a radio tile makes. A null or empty result leaves the player closed.
            RadioSliderView textSliderView = new RadioSliderView(item, App.get(), new RadioSliderView.OnSliderItemClickListener() {
                @Override
                public void onSliderClick(View view, Content content) {
                    //  play all songs
                    ApiModule.getPromotionsApi().getRadioPlayAll(item.getId(), 1000, 1)
                            .doOnError(L::logException)
                            .subscribeOn(AppRxSchedulers.getInstance().io())
                            .observeOn(AppRxSchedulers.getInstance().androidThread())
                            .subscribe(songPackage -> {

                                List<ISong> songs = songPackage.getItems();
                                if (songs == null || songs.size() == 0)
                                    return;

                                PlayerOpenDelegate.forceOpenMiniPlayer();
                                PlayerController.playSong(songs, 0, null);

                            }, Throwable::printStackTrace);
                }
            });

            textSliderView
                    .description(item.getName())
                    .image(TextUtils.isEmpty(item.getImageUrl()) ? null : item.loadOnceResizedImageURL(ImageResizer.resizePx(item.getImageUrl(), App.get().screenWidth)))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop);

            sliderShow.addSlider(textSliderView);
        }

        // Clearing the previous runnable stops an earlier, still pending reveal from acting on
        // this holder after a rebuild.
        if (sliderShowRunnable != null)
            sliderShowRunnable.clear();

        sliderShowRunnable = new SliderShowRunnable(sliderShow);
        // The Handler is bound to the calling thread's looper. That is the main thread when data
        // arrives through the presenter's request callback.
        new Handler().postDelayed(sliderShowRunnable, 1200);
    }

    private class SliderShowRunnable implements Runnable {

        private SliderLayout sliderLayout;

        public SliderShowRunnable(SliderLayout sl) {
            sliderLayout = sl;
        }

        @Override
        public void run() {
            // Dropping the reference after the first run makes any later run, and any run after
            // clear, do nothing.
            if (sliderLayout != null) {
                sliderLayout.setVisibility(View.VISIBLE);
                //  clear
                sliderLayout = null;
            }
        }

        public void clear() {
            sliderLayout = null;
        }
    }
}
