/*
 * Shows one radio station as an image tile with a name and starts playback when tapped. attach
 * fills the bound views and installs a fresh click listener. That listener fetches the station's
 * songs off the main thread, then opens the mini player and plays from the first song on the main
 * thread. Only after playback starts does it send a statistics event for the station.
 */
package il.co.calvano.musix.UI.dynamicLists.radio;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.api.ApiModule;
import il.co.calvano.musix.UI.base.adapter.BaseContentListHolder;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.models.statistics.StatisticsBody;
import il.co.calvano.musix.UI.screens.player.PlayerOpenDelegate;
import il.co.calvano.musix.UI.util.ImageResizer;
import il.co.calvano.musix.UI.util.L;
import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;

import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;
import music.tele2.ru.playercore.model.ISong;

/**
 * Layout of radio item
 */
public class RadioHolder extends BaseContentListHolder {

    private static final String TAG = "RadioHolder";

    @BindView(R.id.grid_text)
    TextView textView;

    @BindView(R.id.grid_image)
    ImageView imageView;

    public RadioHolder(View itemView) {
        super(itemView);

        // Binding fills textView and imageView, which attach reads, so it must happen before any
        // attach call.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void attach(Content item) {
        textView.setText(item.getName());
        String url = item.getImageUrl();
        // With no image URL the tile shows the placeholder drawable. With a URL, the image is
        // resized to the default dimension and the same placeholder covers load failures. RGB_565
        // stores two bytes per pixel and no alpha.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(App.get())
                    .load(item.loadOnceResizedImageURL(ImageResizer.resizeDp(url, R.dimen.img_resize_def)))
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.main_music_placeholder)
                    .fit()
                    .into(imageView);
        } else {
            Picasso.with(App.get())
                    .load(R.drawable.main_music_placeholder)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .into(imageView);
        }

        // A new listener is set on every bind, so a recycled row plays the item bound last rather
        // than an earlier one.
        itemView.setOnClickListener(new ItemClickListener(item));
    }

    private class ItemClickListener implements View.OnClickListener{

        Content content;
        public ItemClickListener(Content content) {
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            ApiModule.getPromotionsApi().getRadioPlayAll(content.getId(), 1000, 1)
                    .doOnError(L::logException)
                    .subscribeOn(AppRxSchedulers.getInstance().io())
                    .observeOn(AppRxSchedulers.getInstance().androidThread())
                    .subscribe(songPackage -> {
                        List<ISong> songs = songPackage.getItems();
                        // A null or empty song list ends the tap silently: the player is not
                        // opened and no statistics are sent.
                        if (songs == null || songs.size() == 0)
                            return;

                        PlayerOpenDelegate.forceOpenMiniPlayer();
                        PlayerController.playSong(songs, 0, null);

                        sendStatistics(content.getId());

                    }, Throwable::printStackTrace);
        }
    }

    private void sendStatistics(Integer id) {
        StatisticsBody body = StatisticsBody.createDefault();
        body.setEventTypeId(38);
        body.setEntityId(id);
        body.setEntityType("Genre");
        // The response is ignored, so there is no switch back to the main thread. Errors are
        // logged and then printed.
        ApiModule.getStatisticApi().sendStatistics(body)
                .doOnError(L::logException)
                .subscribeOn(AppRxSchedulers.getInstance().internet())
                .subscribe(response -> {
                    //  nothing
                }, Throwable::printStackTrace);
    }

}
