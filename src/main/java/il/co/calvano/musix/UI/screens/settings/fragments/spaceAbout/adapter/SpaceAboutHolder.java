/*
 * Row view for one item: a title, an optional enable switch that shows or hides the value layout,
 * and two labelled bars. bind() fills the texts and resets the switch listener. It then subscribes
 * to the shared model for the item's type, so pushed SpaceChangingItems set the description and
 * progress of one bar. Only the second, plain SeekBar is given a listener here, and user moves on
 * it go to the model's current change listener.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.disposables.Disposable;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.NonMovableSeekBar;

public class SpaceAboutHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.space_about_title)
    TextView mTitle;
    @BindView(R.id.space_about_first_title)
    TextView mTitleValue1;
    @BindView(R.id.space_about_first_value_des)
    TextView mDescrValue1;
    @BindView(R.id.space_about_second_title)
    TextView mTitleValue2;
    @BindView(R.id.space_about_second_value_des)
    TextView mDescrValue2;
    @BindView(R.id.space_about_switch)
    SwitchCompat mEnableSwitch;
    @BindView(R.id.space_about_first_value)
    NonMovableSeekBar mNonMovSeek;
    @BindView(R.id.space_about_second_value)
    SeekBar mSeek;
    @BindView(R.id.space_about_layout)
    LinearLayout mLayout;

    /**
     * The lambdas read this field when an event fires, so they use the model from the latest bind
     * and not one captured earlier.
     */
    private SpaceAboutItemModel itemModel;
    /**
     * The feed from the last bind is kept here so that a rebind of a recycled row can dispose it
     * first.
     */
    private Disposable subscription;

    public SpaceAboutHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final SpaceAboutItem item, SpaceAboutItemModel itemModel) {
        this.itemModel = itemModel;
        mTitle.setText(item.getTitle());

        //setup switch
        if (item.isPushNeeded()) {
            mEnableSwitch.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked, so restoring a recycled row's state
            // does not report a switch change the user never made.
            mEnableSwitch.setOnCheckedChangeListener(null);
            mEnableSwitch.setChecked(item.isPushEnabled());
            mLayout.setVisibility(item.isPushEnabled() ? View.VISIBLE : View.GONE);
            mEnableSwitch.setText(item.getPushTitle());
            mEnableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The listener is read at each event, and it is null after the model has been
                // cleared, so switch changes made after the fragment's view is gone are dropped.
                SpaceAboutChangeListener changeListener = this.itemModel.getChangeListener();
                mLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (changeListener != null) {
                    changeListener.onSwitchStateChanged(item.getType(),isChecked);
                }
            });
        } else {
            mEnableSwitch.setVisibility(View.GONE);
            // Rows without a switch always show their values.
            mLayout.setVisibility(View.VISIBLE);
        }

        //setup seek bars
        mTitleValue1.setText(item.getFirstTitle());
        mTitleValue2.setText(item.getSecondTitle());

        // Replaces any earlier subscription for the same type, and this row's own one from a bind
        // of another type. Replayed values update the row at once. Element 0 drives the first bar,
        // and any other element drives the second.
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = itemModel.subscribe(item.getType(), model -> {
            if (model.getNumOfElement() == 0) {
                mDescrValue1.setText(model.getDescription());
                mNonMovSeek.setProgress(model.getProgress());
            } else {
                mDescrValue2.setText(model.getDescription());
                mSeek.setProgress(model.getProgress());
            }
        });

        // Setting a listener replaces the one from an earlier bind of this recycled row, so
        // callbacks never stack up.
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SpaceAboutChangeListener changeListener = SpaceAboutHolder.this.itemModel.getChangeListener();
                // The fromUser check keeps progress set by the subscription above from being sent
                // back to the listener as if the user had moved the bar.
                if (fromUser && changeListener != null) {
                    changeListener.onProgressChanging(item.getType(), progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
