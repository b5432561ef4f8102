/*
 * Screen where the user names and creates a new playlist holding the given songs. start stores the
 * songs as JSON in the fragment arguments, and getArgs reads them back when the view is created.
 * Clicking create sends the title and songs to the presenter and shows a progress bar. The
 * isClickable flag blocks repeat requests until the presenter calls back with success or error. On
 * success the screen closes with two back presses.
 */
package il.co.calvano.musix.UI.screens.favorites.customPlaylist.createPlaylist;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.CoreFragment;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.createPlaylist.mvp.FavoritesCreatePlaylistPresenter;
import il.co.calvano.musix.UI.screens.favorites.customPlaylist.createPlaylist.mvp.FavoritesCreatePlaylistView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class FavoritesCreatePlaylistFragment extends CoreFragment<FavoritesCreatePlaylistPresenter> implements FavoritesCreatePlaylistView {
    public static final String TAG = FavoritesCreatePlaylistFragment.class.getCanonicalName();

    /**
     * Argument key under which the JSON of the song list is stored.
     */
    private static final String SONGS = "Song";

    @BindView(R.id.progress_create_playlist)
    ProgressBar progressBar;
    @BindView(R.id.playlist_name_edit_text)
    EditText etName;
    @BindView(R.id.playlist_create_button)
    TextView btnCreate;

    Unbinder unbinder;

    private List<ISong> songs;
    private boolean isClickable = true;

    /**
     * The single song is wrapped in a one-element list, so both entry points share one argument
     * format.
     */
    public static void start(CoreActivity activity, ISong song) {
        ArrayList<ISong> songs = new ArrayList<>();
        songs.add(song);

        start(activity, songs);
    }

    public static void start(CoreActivity activity, List<ISong> songs) {
        FavoritesCreatePlaylistFragment fragment = new FavoritesCreatePlaylistFragment();
        // Songs are written with a List<Song> type so that getArgs, using the same type, reads
        // them back as Song objects.
        Type listType = new TypeToken<List<Song>>() {
        }.getType();
        Bundle args = new Bundle();
        args.putString(SONGS, new Gson().toJson(songs, listType));
        fragment.setArguments(args);

        startFragment(activity, fragment, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_create_playlist, container, false);
        unbinder = ButterKnife.bind(this, view);

        // This must run after binding and before the user can click create, because clickAdd hands
        // the songs to the presenter.
        getArgs();

        etName.setHint(Localization.getInstance().getAndroidPersonalUserPlaylistTextPlaylistName());
        btnCreate.setText(Localization.getInstance().getAndroidPersonalUserPlaylistTitleCreatePlaylist());

        etName.requestFocus();
        // Opening the keyboard is deferred by 200 ms instead of being done at once after
        // requestFocus.
        new Handler().postDelayed(() -> CoreActivity.sActivity.openKeyBoard(etName), 200);
        return view;
    }

    protected void getArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Type listType = new TypeToken<List<Song>>() {
            }.getType();
            // Without arguments, songs stays null, and null is then passed on to the presenter.
            songs = new Gson().fromJson(bundle.getString(SONGS), listType);
        }
    }

    @OnClick(R.id.playlist_create_button)
    public void clickAdd() {
        String title = etName.getText().toString();

        // An empty title does nothing; a title made only of spaces is not empty, so it still
        // passes.
        if (!TextUtils.isEmpty(title)) {
            if (isClickable) {
                // The flag is cleared before the request starts, so further taps do nothing until
                // onPlaylistCreated or onPlaylistCreateError sets it back.
                isClickable = false;
                CoreActivity.sActivity.hideKeyBoard();

                progressBar.setVisibility(View.VISIBLE);
                presenter.createPlaylist(title, songs);
            }
        }
    }

    @Override
    protected Toolbar initToolBar() {
        return createToolbar(super.initToolBar());
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    protected Toolbar createToolbar(Toolbar toolbar) {
        return createStandartToolbar(toolbar, Localization.getInstance().getAndroidPersonalUserPlaylistTitleCreateNewPlaylist());
    }

    @Override
    protected FavoritesCreatePlaylistPresenter initPresenter() {
        return new FavoritesCreatePlaylistPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws if it is unbound a second time.
        unbinder.unbind();
    }

    @Override
    public void onPlaylistCreated() {
        // The flag and progress bar are reset before leaving, mirroring the error path.
        isClickable = true;

        progressBar.setVisibility(View.GONE);
        // Two back presses close this screen and one more before it in the back stack.
        CoreActivity.sActivity.onBackPressed();
        CoreActivity.sActivity.onBackPressed();
    }

    @Override
    public void onPlaylistCreateError() {
        // On error the screen stays open with its title kept, so the user can tap create again.
        isClickable = true;
        progressBar.setVisibility(View.GONE);
    }

}
