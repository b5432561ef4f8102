/*
 * Builds one slide of the home banner slider: an image loaded by the base slider class and an
 * optional description strip. A tap anywhere on the slide hands its Banner.BannerItem to the
 * listener given at construction; BannerItemsClickListener is one such listener. Accessibility
 * services see the whole slide as a single item whose spoken text is the description.
 */
package il.co.calvano.musix.UI.custom.slider;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.banner.Banner;

public class TextSliderView extends BaseSliderView {

    /**
     * Receives the tapped slide's view and the banner item it was built with.
     */
    public interface OnSliderItemClickListener {
        void onSliderClick(View v, Banner.BannerItem item);
    }

    private Banner.BannerItem mItem;
    private OnSliderItemClickListener mOnSliderItemClickListener;

    public TextSliderView(Banner.BannerItem item, Context context, OnSliderItemClickListener onSliderItemClickListener) {
        super(context);
        this.mItem = item;
        this.mOnSliderItemClickListener = onSliderItemClickListener;
    }

    @Override
    public View getView() {
        // A fresh view is inflated on every call with no parent root, so the layout's root params
        // are not applied against a parent.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.home_slider_item, null);
        ImageView target = v.findViewById(R.id.daimajia_slider_image);
        TextView description = v.findViewById(R.id.description);
        View descriptionL =  v.findViewById(R.id.description_layout);

        // With a null or empty description, the strip is made INVISIBLE rather than GONE, so it
        // still takes its space and slides keep the same layout.
        if(!TextUtils.isEmpty(getDescription())) {
            description.setText(getDescription());
            descriptionL.setVisibility(View.VISIBLE);
        } else {
            descriptionL.setVisibility(View.INVISIBLE);
        }

        bindEventAndShow(v, target);
        setOnImageLoadListener(new ImageLoadListener() {
            @Override
            public void onStart(BaseSliderView target) {

            }

            @Override
            public void onEnd(boolean result, BaseSliderView target) {
                // The Picasso reference is dropped after every load, whether it succeeded or
                // failed.
                target.setPicasso(null);
            }
        });

        // in most cases the view that you count on focus is the view that SliderLayout is showing. so we set the content description
        // on the view returned from getView.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No null check: the listener passed to the constructor must not be null.
                mOnSliderItemClickListener.onSliderClick(v, mItem);
            }
        });

        // The content description uses the same text as the visible description, so it may be
        // empty when the strip is hidden.
        v.setContentDescription(getDescription());
        // setImportantForAccessibility exists only from API 16. On older devices the views keep
        // their default accessibility handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            //read the root view and all its descendants as a single item (recommended for most cases)
            v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

            //the children are not announced on their own
            target.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // Hidden because its text is already spoken through the root's content description;
            // otherwise it could be read twice.
            description.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            descriptionL.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        return v;
    }
}
