/*
 * Supplies exactly three rows in a fixed order: songs, albums, playlists. Each row type has its
 * own layout and holder. On first bind a presenter for that type is created, built with the same
 * contentId and headerProgress, and cached in map for later binds. setHeaderProgress must
 * therefore be called before the first bind, because presenters keep the headerProgress they were
 * built with. clear calls onDestroy on each presenter created so far.
 */
package il.co.calvano.musix.UI.screens.artist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.ClearableAdapter;
import il.co.calvano.musix.UI.screens.artist.adapter.album.ArtistPageAlbumHolder;
import il.co.calvano.musix.UI.screens.artist.adapter.album.ArtistPageAlbumPresenter;
import il.co.calvano.musix.UI.screens.artist.adapter.base.BaseArtistPagePresenter;
import il.co.calvano.musix.UI.screens.artist.adapter.playlist.ArtistPagePlaylistHolder;
import il.co.calvano.musix.UI.screens.artist.adapter.playlist.ArtistPagePlaylistPresenter;
import il.co.calvano.musix.UI.screens.artist.adapter.song.ArtistPageSongHolder;
import il.co.calvano.musix.UI.screens.artist.adapter.song.ArtistPageSongPresenter;

import java.util.HashMap;
import java.util.Map;

import music.tele2.ru.playercore.model.IArtist;

public class ArtistPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ArtistPageAdapterTypes, ClearableAdapter {

    /**
     * Keyed by the row type constant, with at most one presenter per type, so rebinding a recycled
     * row reuses its presenter instead of making a new one.
     */
    private Map<Integer, BaseArtistPagePresenter> map;

    /**
     * Defines positions by index: position 0 is ARTIST_SONG, 1 is ARTIST_ALBUM and 2 is
     * ARTIST_PLAYLIST, and its length of 3 is the item count.
     */
    private int[] elements = {ARTIST_SONG, ARTIST_ALBUM, ARTIST_PLAYLIST};

    private int contentId;
    private IArtist artist;
    private ArtistPageHeaderProgress headerProgress;

    public ArtistPageAdapter(final int contentId, IArtist artist) {
        this.contentId = contentId;
        this.artist = artist;
        map = new HashMap<>();
    }

    public void setHeaderProgress(ArtistPageHeaderProgress headerProgress) {
        this.headerProgress = headerProgress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case ARTIST_SONG: {
                View itemView = inflater.inflate(R.layout.holder_artist_page_songs_item, parent, false);
                viewHolder = new ArtistPageSongHolder(itemView);
            }
            break;
            case ARTIST_ALBUM: {
                View itemView = inflater.inflate(R.layout.holder_artist_page_albums_item, parent, false);
                viewHolder = new ArtistPageAlbumHolder(itemView);
            }
            break;
            case ARTIST_PLAYLIST:
            // Any unknown view type falls into the playlist case, so a holder is always returned.
            default: {
                View itemView = inflater.inflate(R.layout.holder_artist_page_playlists_item, parent, false);
                viewHolder = new ArtistPagePlaylistHolder(itemView);
            }
            break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Chooses the presenter by the holder's class, which maps one to one onto the view types
        // created above.
        if (holder instanceof ArtistPageSongHolder) {
            BaseArtistPagePresenter presenter = map.get(ARTIST_SONG);
            if (presenter == null) {
                presenter = new ArtistPageSongPresenter(contentId, headerProgress);
                map.put(ARTIST_SONG, presenter);
            }

            ((ArtistPageSongHolder) holder).attach(presenter, artist);
        } else if (holder instanceof ArtistPageAlbumHolder) {
            BaseArtistPagePresenter presenter = map.get(ARTIST_ALBUM);
            if (presenter == null) {
                presenter = new ArtistPageAlbumPresenter(contentId, headerProgress);
                map.put(ARTIST_ALBUM, presenter);
            }

            ((ArtistPageAlbumHolder) holder).attach(presenter, artist);
        } else if (holder instanceof ArtistPagePlaylistHolder) {
            BaseArtistPagePresenter presenter = map.get(ARTIST_PLAYLIST);
            if (presenter == null) {
                presenter = new ArtistPagePlaylistPresenter(contentId, headerProgress);
                map.put(ARTIST_PLAYLIST, presenter);
            }

            ((ArtistPagePlaylistHolder) holder).attach(presenter, artist);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return elements[position];
    }

    @Override
    public int getItemCount() {
        return elements.length;
    }

    /**
     * Rows that were never bound have no presenter and are skipped; the map itself is not emptied.
     */
    @Override
    public void clear() {
        for (BaseArtistPagePresenter baseArtistPagePresenter : map.values()) {
            baseArtistPagePresenter.onDestroy();
        }
    }
}
