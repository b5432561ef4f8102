/*
 * Renames a user playlist on its own screen. start stores the playlist as Gson JSON in the
 * fragment arguments, and onCreateView reads it back, fills the text field with the current name
 * and opens the keyboard. Tapping the edit button hides the keyboard, shows the progress bar and
 * hands the typed name to the presenter. The presenter answers with exactly one of two callbacks:
 * both re-enable the button and hide the progress bar, and only success leaves the screen.
 */
package il.co.calvano.musix.UI.screens.favorites.userPlaylist.editPlaylistName;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.CoreFragment;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.editPlaylistName.mvp.UserPlaylistEditNamePresenter;
import il.co.calvano.musix.UI.screens.favorites.userPlaylist.editPlaylistName.mvp.UserPlaylistEditNameView;

public class UserPlaylistEditNameFragment extends CoreFragment<UserPlaylistEditNamePresenter> implements UserPlaylistEditNameView
{
    public static final String TAG = UserPlaylistEditNameFragment.class.getName();
    @BindView(R.id.playlist_name_edit_text)
    EditText etName;
    @BindView(R.id.playlist_edit_button)
    Button btnEdit;
    @BindView(R.id.progress_edit_playlist_name)
    ProgressBar progressBar;
    Unbinder unbinder;

    /**
     * Closes the gap between a tap and the presenter's answer: clickEdit clears it and only
     * onPlaylistUpdated or onPlaylistUpdateError set it again, so extra taps while a request runs
     * send nothing.
     */
    private boolean isClickable = true;
    private Playlist playlist;

    /**
     * The playlist crosses into the new fragment as JSON under the "Playlist" key, and getArgs
     * reads that same key back, so the two strings must stay equal.
     */
    public static void start(CoreActivity parent, Playlist playlist)
    {
        final UserPlaylistEditNameFragment fragment = new UserPlaylistEditNameFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("title_name", Localization.getInstance().getAndroidPersonalUserPlaylistEditUserPlaylistNameTitle());
        arguments.putString("Playlist", new Gson().toJson(playlist));

        fragment.setArguments(arguments);
        startFragment(parent, fragment, TAG);
    }

    @Override
    protected void attachPresenter()
    {
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_edit_playlist_name, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must run before playlist.getName() below; if the arguments hold no "Playlist" entry,
        // playlist stays null and the name lookup throws.
        getArgs();
        etName.setHint(Localization.getInstance().getAndroidPersonalUserPlaylistTextPlaylistName());
        etName.setText(playlist.getName());
        btnEdit.setText(Localization.getInstance().getAndroidPersonalUserPlaylistBtnEditPlaylistName());
        etName.requestFocus();
        // Posted on this thread's looper with a 200 ms delay, so the keyboard is opened after this
        // method has returned the view rather than while it is still being built.
        new Handler().postDelayed(() -> CoreActivity.sActivity.openKeyBoard(etName), 200);
        return view;
    }
    protected void getArgs()
    {
        if (getArguments() != null)
        {
            final String playlistJson = getArguments().getString("Playlist");
            if (playlistJson != null)
                playlist = new Gson().fromJson(playlistJson, Playlist.class);
        }
    }

    @OnClick(R.id.playlist_edit_button)
    public void clickEdit()
    {
        final String name = etName.getText().toString();
        // Only a zero-length name is ignored; TextUtils.isEmpty does not trim, so a name of " "
        // still goes to the presenter.
        if (!TextUtils.isEmpty(name)) {
            if (isClickable) {
                isClickable = false;
                CoreActivity.sActivity.hideKeyBoard();
                progressBar.setVisibility(View.VISIBLE);
                // The presenter writes the new name into this same playlist object before sending
                // it, so the fragment's copy carries the new name even if the request fails.
                presenter.editPlaylist(name, playlist);
            }
        }
    }

    @Override
    protected Toolbar initToolBar()
    {
        return createToolbar(super.initToolBar());
    }

    protected Toolbar createToolbar(Toolbar toolbar)
    {
        return createStandartToolbar(toolbar, Localization.getInstance().getAndroidPersonalUserPlaylistEditUserPlaylistNameTitle());
    }

    @Override
    protected UserPlaylistEditNamePresenter initPresenter() {
        return new UserPlaylistEditNamePresenter(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinder is only set in onCreateView, and unbinding nulls the bound view fields, so none
        // of them may be used after this point.
        unbinder.unbind();
    }

    @Override
    public void onPlaylistUpdated()
    {
        isClickable = true;
        progressBar.setVisibility(View.GONE);
        // Only the success path leaves the screen.
        CoreActivity.sActivity.onBackPressed();
    }

    @Override
    public void onPlaylistUpdateError(Throwable throwable)
    {
        isClickable = true;
        // On failure the screen stays open with the typed text intact, and the button works again,
        // so the user can retry.
        progressBar.setVisibility(View.GONE);
    }
}
