/*
 * Connects the views of an edit-songs row to the holder's fields and handlers. The constructor
 * looks up each view in the row, assigns it and attaches listeners, and unbind reverses that. The
 * three view fields keep the clickable views so that unbind can detach their listeners; unbind may
 * run only once per binding.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editSongs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import il.co.calvano.musix.UI.R;

public class UserPlaylistEditSongsHolder_ViewBinding implements Unbinder {
    private UserPlaylistEditSongsHolder target;

    private View view2131230825;
    private View view2131230890;
    private View view2131230924;

    @UiThread
    public UserPlaylistEditSongsHolder_ViewBinding(final UserPlaylistEditSongsHolder target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if an id is missing or the view has the wrong type;
        // song_image alone is optional and may leave mImage null.
        target.mPositionNum = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'mPositionNum'", TextView.class);
        target.mImage = Utils.findOptionalViewAsType(source, R.id.song_image, "field 'mImage'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.catalog_list_imageButton, "field 'mImageButton' and method 'onContextMenuClick'");
        target.mImageButton = Utils.castView(view, R.id.catalog_list_imageButton, "field 'mImageButton'", ImageView.class);
        view2131230825 = view;
        // The debouncing listener drops repeated clicks in quick succession, so rapid taps open
        // the context menu once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContextMenuClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_checkbox, "field 'mCheckBox' and method 'onCheckChanged'");
        target.mCheckBox = Utils.castView(view, R.id.edit_checkbox, "field 'mCheckBox'", CheckBox.class);
        view2131230890 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckChanged(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_song_root, "field 'mRoot' and method 'onSongClick'");
        target.mRoot = view;
        view2131230924 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSongClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserPlaylistEditSongsHolder target = this.target;
        // A second unbind fails here rather than running into null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPositionNum = null;
        target.mImage = null;
        target.mTitle = null;
        target.mSubtitle = null;
        target.mImageButton = null;
        target.mCheckBox = null;
        target.mRoot = null;

        // Detaching the listeners keeps clicks on views still on screen from reaching a holder
        // whose fields are now null.
        view2131230825.setOnClickListener(null);
        view2131230825 = null;
        ((CompoundButton) view2131230890).setOnCheckedChangeListener(null);
        view2131230890 = null;
        view2131230924.setOnClickListener(null);
        view2131230924 = null;
    }
}
