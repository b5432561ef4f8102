/*
 * Full-screen, paged list of one artist's albums. start packs the artist and its id into the
 * fragment arguments and shows the fragment, and getArgs unpacks them when it opens. The presenter
 * fetches pages by that id. attachData gives each album the artist, hides the progress indicator
 * and refreshes the adapter, which getPaginationAdapter also returns for further paging.
 */
package il.co.calvano.musix.UI.screens.artist.more.album;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.base.BasePaginationFragment;
import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.screens.artist.more.album.adapter.ArtistMoreAlbumsAdapter;
import il.co.calvano.musix.UI.screens.artist.more.album.mvp.ArtistMoreAlbumsPresenter;
import il.co.calvano.musix.UI.screens.artist.more.album.mvp.ArtistMoreAlbumsView;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IArtist;

public class ArtistMoreAlbumsFragment extends BasePaginationFragment<ArtistMoreAlbumsPresenter, Album> implements ArtistMoreAlbumsView {

    public static final String TAG = ArtistMoreAlbumsFragment.class.getName();

    private ArtistMoreAlbumsAdapter adapter;
    private Artist artist;


    public static void start(CoreActivity activity, IArtist artist){
        ArtistMoreAlbumsFragment fragment = new ArtistMoreAlbumsFragment();
        Bundle args = new Bundle();
        // The whole artist is stored as JSON under "ARTIST" and later read back as the concrete
        // Artist class.
        args.putString("ARTIST",new Gson().toJson(artist));
        // The base helper writes the id, narrowed to int, and the name into the same bundle; getId
        // must not be null.
        setArguments(args,0,artist.getId().intValue(),artist.getName());
        fragment.setArguments(args);
        startFragment(activity,fragment, TAG);
    }


    @Override
    protected boolean getArgs() {
        // The base arguments are read first; if they fail, the artist is not parsed.
        if(!super.getArgs()){
            return false;
        }
        String artistJson = getArguments().getString("ARTIST");
        // If the key is missing, artist stays null, and later albums get a null artist.
        if(artistJson != null) {
            artist = new Gson().fromJson(artistJson, Artist.class);
        }
        return true;
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected ArtistMoreAlbumsPresenter initPresenter() {
        return new ArtistMoreAlbumsPresenter(this,contentId);
    }

    @Override
    protected void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.get());
        mHomeRecycler.setLayoutManager(layoutManager);
        // The existing adapter is reused when the list is rebuilt, so albums that were already
        // loaded stay in place.
        if(adapter == null){
            adapter = new ArtistMoreAlbumsAdapter(new ArrayList<>());
        }
        mHomeRecycler.setAdapter(adapter);
    }

    @Override
    public void attachData(List<Album> items) {
        // Every album gets this screen's artist before it is shown.
        for(Album a:items){
            a.setArtist(artist);
        }
        // The progress indicator is hidden before the new page is added to the adapter.
        hideProgress();
        adapter.updateData(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return adapter;
    }
}
