/*
 * Bottom-anchored dialog that lists context menu actions supplied by the subclass through
 * getListItems. onCreateView binds the views, reads the ShareItem argument, sets up the window and
 * builds a ContextAdapter that reports clicks to this fragment. onClick(int) maps each action type
 * to its action method. Sharing goes one of two ways. Without an image URL, the default drawable
 * is shared at once. Otherwise a progress bar is shown while Picasso loads the image into target,
 * and then the image, or the default drawable on failure, is shared and the dialog closes.
 * onDestroyView clears the adapter and cancels any pending load.
 */
package il.co.calvano.musix.UI.contextMenu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.contextMenu.adapter.ContextAdapter;
import il.co.calvano.musix.UI.contextMenu.adapter.ContextItemClickListener;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.search.SearchFragment;
import il.co.calvano.musix.UI.share.ShareHelper;
import il.co.calvano.musix.UI.share.ShareItem;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;
import il.co.calvano.musix.UI.util.permission.PermissionManager;

import java.util.List;

public abstract class BaseContextFragment extends DialogFragment
        implements ContextMenuItemClickListener, ContextItemClickListener, ContextMenuTypes {

    public static final int CONTEXT_FRAGMENT = 1;
    /**
     * Argument key under which putShareItem stores the ShareItem as JSON and getArgs reads it
     * back.
     */
    protected static final String SHARE_ITEM = "SHARE_ITEM";
    protected static final String NEED_ALBUM = "NEED_ALBUM";
    protected static final String NEED_ARTIST = "NEED_ARTIST";
    protected static final String NEED_LYRICS = "NEED_LYRICS";
    protected static final String IS_NEED_PLAY_BUTTON = "is_need_play_button";
    protected static final String NEED_ADD_QUEUE = "NEED_ADD_QUEUE";
    protected static final String NEED_PLAYER_QUEUE = "NEED_PLAYER_QUEUE";
    protected static final String NEED_DELETE_SONG_FROM_USER_PLAYLIST = "NEED_DELETE_SONG_FROM_USER_PLAYLIST";
    @BindView(R.id.more_dialog_list)
    protected RecyclerView mList;
    @BindView(R.id.progress_context)
    protected ProgressBar mProgressBar;
    @BindView(R.id.exit_popup_btn)
    protected Button exitButton;
    protected ContextAdapter mAdapter;
    /**
     * Set only by getArgs; stays null when the arguments have no SHARE_ITEM.
     */
    private ShareItem mShareItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_context_menu, container, false);
        // Views must be bound before initList uses mList and exitButton; getArgs runs before the
        // list exists, so mShareItem is ready before any item can be clicked.
        ButterKnife.bind(this, view);
        getArgs();
        initWindow();
        initList();

        // A fragment that implements the tutorial interface gets openTutorialPage about 500 ms
        // later, posted on the current thread's Handler.
        if (this instanceof MvpFragment.ITutorialFragment) {
            MvpFragment.ITutorialFragment fragment = ((MvpFragment.ITutorialFragment) this);
            (new Handler()).postDelayed(() -> fragment.openTutorialPage(), 500);
        }

        return view;
    }

    protected static Bundle putShareItem(Bundle args, ShareItem shareItem) {
        // Reuses the given bundle or creates one when args is null, and returns it so the caller
        // can pass it to setArguments.
        Bundle bundle = args != null ? args : new Bundle();
        bundle.putString(SHARE_ITEM, new Gson().toJson(shareItem));
        return bundle;
    }

    protected void getArgs() {
        // Requires arguments to be set; getArguments() is used without a null check.
        String json = getArguments().getString(SHARE_ITEM);
        if (json != null)
            mShareItem = new Gson().fromJson(json, ShareItem.class);
    }

    private void initWindow() {
        // requestFeature must run before the window's content is set, which is why it happens
        // while the view is still being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        // Clearing the dim flag leaves the screen behind the dialog undimmed; gravity BOTTOM pins
        // the dialog to the bottom edge.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
    }

    private void initList() {
        mAdapter = new ContextAdapter(getListItems());
        mAdapter.setContextClick(this);
        mList.setLayoutManager(new LinearLayoutManager(App.get()));
        mList.setAdapter(mAdapter);

        exitButton.setText(Localization.getInstance().getAndroidCommonLabelCloseBtn());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because getDialog() is null when the fragment is not shown as a dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.Animation_WindowSlideUpDown);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        // A transparent window background means only the layout's own backgrounds are visible.
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract List<ContextElement> getListItems();

    @Override
    public void shareClick() {
        if (CoreActivity.sActivity == null) return;
        // isEmpty covers both null and ""; in that case the default drawable is decoded and shared
        // at once, with no loading step.
        if (TextUtils.isEmpty(mShareItem.getImageUrl())) {
            ShareHelper.share(BitmapFactory.decodeResource(CoreActivity.sActivity.getResources(), getDefaultImage()),
                    mShareItem, CoreActivity.sActivity);
            close();
        } else {
            // The progress bar stays visible until a target callback hides it.
            showProgress();
            Picasso.with(App.get())
                    .load(mShareItem.getImageUrl())
                    .config(Bitmap.Config.RGB_565)
                    .into(target);
        }
    }

    @OnClick(R.id.exit_popup_btn)
    public void onClickClose() {
        close();
    }

    @Override
    public void onClickDisabledButton(int typeClicked) {
        Log.i("BaseContextFragment", "Button disabled: " + typeClicked);
    }

    /**
     * Kept in a field because Picasso holds a Target only weakly; onDestroyView also needs this
     * same instance to cancel the request.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            onBitmapReady(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            onBitmapReady(null);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }

        // Shares the loaded image, or the default image when loading failed.
        private void onBitmapReady(Bitmap bitmap) {
            hideProgress();
            // With no activity, nothing is shared and the dialog stays open with the progress bar
            // hidden.
            if (CoreActivity.sActivity != null) {
                ShareHelper.share(bitmap == null ? BitmapFactory.decodeResource(CoreActivity.sActivity.getResources(), getDefaultImage()) : bitmap,
                        mShareItem, CoreActivity.sActivity);
                close();
            }
        }
    };

    public void close() {
        // Allowing state loss lets the dialog close even when a share callback arrives after the
        // activity saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null)
            mAdapter.clear();
        // Cancelling stops a load that finishes late from sharing and closing after the view is
        // gone.
        Picasso.with(App.get()).cancelRequest(target);
        hideProgress();
    }

    @Override
    public void onClick(int type) {

        switch (type) {
            case PLAY:
                // When showMessageIfNeeded returns true, the action is skipped completely; the
                // same gate applies to DOWNLOAD and ALREADY_DOWNLOADED.
                if (PermissionManager.showMessageIfNeeded()) {
                    return;
                }
                play();
                // After playing, the item is also recorded as a recent search if the first
                // fragment in the activity's manager is a SearchFragment.
                List<Fragment> list = CoreActivity.sActivity.getSupportFragmentManager().getFragments();
                if (list.size() > 0 && list.get(0) instanceof SearchFragment) {
                    addToRecentlySearch();
                }
                break;
            case SHARE:
                shareClick();
                break;
            case QUEUE:
                addToQueue();
                break;
            case PLAYER_QUEUE:
                showCurrentQueue();
                break;
            case REMOVE_FAVORITES:
                removeFromFavorites();
                break;
            case FAVORITES:
                addToFavorites();
                break;
            case ALBUM:
                gotoAlbum();
                break;
            case ARTIST:
                artistClick();
                break;
            case ADD_TO_PLAYLIST:
                addToPlaylist();
                break;
            case DOWNLOAD:
                if (PermissionManager.showMessageIfNeeded()) {
                    return;
                }
                download();
                break;
            case ALREADY_DOWNLOADED:
                if (PermissionManager.showMessageIfNeeded()) {
                    return;
                }
                removeFromDownload();
                break;
            case LYRICS:
                showLyrics();
                break;
            case CHANGE_CUSTOM_PLAYLIST_NAME:
                onChangeCustomPlaylistName();
                break;
            case EDIT_CUSTOM_PLAYLIST:
                onEditCustomPlaylist();
                break;
            case DELETE_SONG_FROM_CUSTOM_USER_PLAYLIST:
                onDeleteSongFromCustomPlaylist();
                break;
            // Disabled types only reach onClickDisabledButton; a type matching no case is ignored.
            case DISABLED_LYRICS:
            case DISABLED_SHARE:
            case DISABLED_FAVORITES:
            case DISABLED_DOWNLOAD:
                onClickDisabledButton(type);
                break;
        }

    }

    protected void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Subclasses can override this to change the fallback image used when there is no image URL or
     * loading fails.
     */
    protected int getDefaultImage() {
        return R.drawable.main_music_placeholder;
    }
}
