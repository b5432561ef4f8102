/*
 * Builds one slide of the image slider for a radio Content item: a banner image plus a separate
 * play button. Only a tap on the play button reports the item to the listener given at
 * construction; the rest of the slide does not react. The base class's bindEventAndShow loads the
 * image into the slide.
 */
package il.co.calvano.musix.UI.custom.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.Content;

public class RadioSliderView extends BaseSliderView {

    public interface OnSliderItemClickListener {
        void onSliderClick(View v, Content item);
    }

    private Content mItem;
    /**
     * The listener must be non-null, because the play button's click handler calls it unguarded.
     */
    private OnSliderItemClickListener mOnSliderItemClickListener;

    public RadioSliderView(Content item, Context context, OnSliderItemClickListener onSliderItemClickListener) {
        super(context);
        this.mItem = item;
        this.mOnSliderItemClickListener = onSliderItemClickListener;
    }

    @Override
    public View getView() {
        // Each call inflates a new view. The null root means the layout's own root layout params
        // are not applied against a parent.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.holder_radio_banner_item, null);
        ImageView target = v.findViewById(R.id.daimajia_slider_image);
        ImageView play = v.findViewById(R.id.image_play);

        bindEventAndShow(v, target);
        setOnImageLoadListener(new ImageLoadListener() {
            @Override
            public void onStart(BaseSliderView target) {

            }

            @Override
            public void onEnd(boolean result, BaseSliderView target) {
                // The Picasso reference on the slide is cleared whether or not the load succeeded,
                // since result is ignored.
                target.setPicasso(null);
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSliderItemClickListener.onSliderClick(v, mItem);
            }
        });

        return v;
    }
}
