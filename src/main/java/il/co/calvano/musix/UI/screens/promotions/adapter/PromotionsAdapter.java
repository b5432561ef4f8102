/*
 * Turns a promotions answer into RecyclerView rows: an optional banner row first, then one row per
 * supported content item. The constructor drops content types that have no row. getItemViewType
 * maps each position to a view type, and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder attaches a presenter taken from map, or creates one there. Positions shift by
 * one whenever a banner is present. The owning screen calls clear to destroy the cached presenters
 * and resetData to drop them.
 */
package il.co.calvano.musix.UI.screens.promotions.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.dynamicLists.HolderPresenter;
import il.co.calvano.musix.UI.dynamicLists.ListTypes;
import il.co.calvano.musix.UI.dynamicLists.albumsCarousel.AlbumCarouselHolder;
import il.co.calvano.musix.UI.dynamicLists.albumsCarousel.AlbumCarouselPresenter;
import il.co.calvano.musix.UI.dynamicLists.artistsCarousel.ArtistCarouselHolder;
import il.co.calvano.musix.UI.dynamicLists.artistsCarousel.ArtistCarouselPresenter;
import il.co.calvano.musix.UI.dynamicLists.banner.BannerHolder;
import il.co.calvano.musix.UI.dynamicLists.banner.BannerPresenter;
import il.co.calvano.musix.UI.dynamicLists.editorRecommendation.EditorRecomendationPresenter;
import il.co.calvano.musix.UI.dynamicLists.editorRecommendation.EditorRecommendationHolder;
import il.co.calvano.musix.UI.dynamicLists.moodsCarousel.CarouselMoodHolder;
import il.co.calvano.musix.UI.dynamicLists.moodsCarousel.CarouselMoodPresenter;
import il.co.calvano.musix.UI.dynamicLists.playlistsCarousels.PlaylistCarouselHolder;
import il.co.calvano.musix.UI.dynamicLists.playlistsCarousels.PlaylistCarouselPresenter;
import il.co.calvano.musix.UI.dynamicLists.radioBanner.RadioBannerHolder;
import il.co.calvano.musix.UI.dynamicLists.radioBanner.RadioBannerPresenter;
import il.co.calvano.musix.UI.dynamicLists.recentlyPlayed.RecentlyPlayedHolder;
import il.co.calvano.musix.UI.dynamicLists.songsCarousel.SongCarouselHolder;
import il.co.calvano.musix.UI.dynamicLists.songsCarousel.SongCarouselPresenter;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.models.banner.Banner;
import il.co.calvano.musix.UI.models.promotions.PromotionsAnswer;

import java.util.ArrayList;
import java.util.List;

public class PromotionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListTypes {

    /**
     * Null means no banner row; getItemCount, getItemViewType and getListsPosition shift positions
     * by one when it is set.
     */
    private Banner banners;

    /**
     * May be null, which getItemCount treats as an empty list; otherwise it is filtered in place
     * by removeUnknownElements.
     */
    private List<Content> contents;

    /**
     * Presenters cached by content id, with the banner stored under Integer.MIN_VALUE. A presenter
     * is created when its key is first bound, and attached to every holder bound to that key,
     * including recycled holders.
     */
    private SparseArray<HolderPresenter> map;


    public PromotionsAdapter(Banner banners, PromotionsAnswer answer) {
        super();
        this.banners = banners;
        contents = answer.getContent();
        map = new SparseArray<>();
        // Filtering runs last, so all position math in this adapter works on the list of supported
        // items.
        removeUnknownElements();
    }

    private void removeUnknownElements() {
        if (contents != null && !contents.isEmpty()) {
            List<Content> unknownContents = new ArrayList<>();
            // Unsupported items are gathered first and removed afterwards, because removing from
            // the list while the for-each loop walks it would throw
            // ConcurrentModificationException.
            for (Content content : contents) {
                switch (content.getType()) {
                    // These eight accepted types are the same eight that getItemViewType maps to a
                    // view type, so every kept item has a row type of its own.
                    case ALBUM_PACKAGE:
                    case PLAYLIST_PACKAGE:
                    case SONG_PACKAGE:
                    case RECENTLY_PLAYED_PACKAGE:
                    case MOOD_PACKAGE:
                    case EDITORS_RECOMMENDATION:
                    case ARTIST_PACKAGE:
                    case RADIO_BANNER_PACKAGE:
                        break;
                    default:
                        unknownContents.add(content);
                }
            }
            if (!unknownContents.isEmpty()) {
                contents.removeAll(unknownContents);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        try {
            // Albums and songs share one layout, as do playlists and artists; the holder class
            // tells them apart when binding.
            switch (viewType) {
                case TYPE_ALBUM: // album
                    return new AlbumCarouselHolder(inflater.inflate(R.layout.main_flow_albums_songs, parent, false));
                case TYPE_SONGS: // song
                    return new SongCarouselHolder(inflater.inflate(R.layout.main_flow_albums_songs, parent, false));
                case TYPE_PLAYLISTS: // playlist
                    return new PlaylistCarouselHolder(inflater.inflate(R.layout.main_flow_playlists_artists, parent, false));
                case TYPE_RECENTLY_PLAYED: // recently played
                    return new RecentlyPlayedHolder(inflater.inflate(R.layout.holder_rp, parent, false));
                case TYPE_ARTISTS: // artist
                    return new ArtistCarouselHolder(inflater.inflate(R.layout.main_flow_playlists_artists, parent, false));
                case TYPE_EDITORS_RECOMENDATION: // editors recommendation
                    return new EditorRecommendationHolder(inflater.inflate(R.layout.holder_editor_recommendations, parent, false));
                case TYPE_MOOD: // mood
                    return new CarouselMoodHolder(inflater.inflate(R.layout.holder_mood, parent, false));
                case TYPE_BANNER: // banner
                    return new BannerHolder(inflater.inflate(R.layout.holder_slider_view, parent, false));
                case TYPE_RADIO_BANNER: // radio banner
                    return new RadioBannerHolder(inflater.inflate(R.layout.holder_radio_banner, parent, false));
                // An unlisted view type gets no holder; an exception while inflating also ends in
                // null once its stack trace is printed.
                default:
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by view type. The banner is checked first
        // because it has no content item. Recently played rows take their content directly and
        // cache no presenter, so clear and resetData do not affect them.
        if (holder instanceof BannerHolder) {
            HolderPresenter presenter = map.get(Integer.MIN_VALUE);
            if (presenter == null) {
                presenter = new BannerPresenter(this.banners);
                map.put(Integer.MIN_VALUE, presenter);
            }
            ((BannerHolder) holder).attachPresenter((BannerPresenter) presenter);
        } else {
            // With a banner, position 3 reads contents index 2; without one, position 3 reads
            // index 3.
            Content content = contents.get(getListsPosition(position));
            int id = content.getId();
            if (holder instanceof SongCarouselHolder) {
                // Content ids must be distinct across package types, because a presenter cached
                // under an id by one branch is cast to this branch's presenter type if that id
                // comes up again.
                HolderPresenter presenter = map.get(id);
                if (presenter == null) {
                    presenter = new SongCarouselPresenter(id);
                    map.put(id, presenter);
                }
                ((SongCarouselHolder) holder).attachPresenter((SongCarouselPresenter) presenter, content);
            } else if (holder instanceof AlbumCarouselHolder) {
                HolderPresenter presenter = map.get(id);
                if (presenter == null) {
                    presenter = new AlbumCarouselPresenter(id);
                    map.put(id, presenter);
                }
                ((AlbumCarouselHolder) holder).attachPresenter((AlbumCarouselPresenter) presenter, content);
            } else if (holder instanceof ArtistCarouselHolder) {
                HolderPresenter presenter = map.get(id);
                if (presenter == null) {
                    presenter = new ArtistCarouselPresenter(id);
                    map.put(id, presenter);
                }
                ((ArtistCarouselHolder) holder).attachPresenter((ArtistCarouselPresenter) presenter, content);
            } else if (holder instanceof PlaylistCarouselHolder) {
                HolderPresenter presenter = map.get(id);
                if (presenter == null) {
                    presenter = new PlaylistCarouselPresenter(id);
                    map.put(id, presenter);
                }
                ((PlaylistCarouselHolder) holder).attachPresenter((PlaylistCarouselPresenter) presenter, content);
            } else if (holder instanceof RecentlyPlayedHolder) {
                ((RecentlyPlayedHolder) holder).attachData(content);
            } else if (holder instanceof EditorRecommendationHolder) {
                HolderPresenter presenter = map.get(id);
                if (presenter == null) {
                    presenter = new EditorRecomendationPresenter(id);
                    map.put(id, presenter);
                }
                ((EditorRecommendationHolder) holder).attach((EditorRecomendationPresenter) presenter, content);
            } else if (holder instanceof CarouselMoodHolder) {
                HolderPresenter presenter = map.get(id);
                if (presenter == null) {
                    presenter = new CarouselMoodPresenter(id);
                    map.put(id, presenter);
                }
                ((CarouselMoodHolder) holder).attach((CarouselMoodPresenter) presenter, content);
            } else if (holder instanceof RadioBannerHolder) {
                HolderPresenter presenter = map.get(id);
                if (presenter == null) {
                    presenter = new RadioBannerPresenter(id);
                    map.put(id, presenter);
                }
                ((RadioBannerHolder) holder).attach((RadioBannerPresenter) presenter, content);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a banner, position 0 is the banner and position 1 reads contents[0]. Without one,
        // position 0 becomes listsPosition 1 and also reads contents[0], so the minus one below
        // lines up both cases.
        int listsPosition = banners == null ? position + 1 : position;
        if (banners != null && listsPosition == 0) {
            return TYPE_BANNER;
        }
        Content content = contents.get(listsPosition - 1);
        switch (content.getType()) {
            case ALBUM_PACKAGE:
                return TYPE_ALBUM;
            case SONG_PACKAGE:
                return TYPE_SONGS;
            case PLAYLIST_PACKAGE:
                return TYPE_PLAYLISTS;
            case RECENTLY_PLAYED_PACKAGE:
                return TYPE_RECENTLY_PLAYED;
            case MOOD_PACKAGE:
                return TYPE_MOOD;
            case EDITORS_RECOMMENDATION:
                return TYPE_EDITORS_RECOMENDATION;
            case ARTIST_PACKAGE:
                return TYPE_ARTISTS;
            case RADIO_BANNER_PACKAGE:
                return TYPE_RADIO_BANNER;
            default:
                // Falls back to the base adapter's default view type of 0, passing the shifted
                // position.
                return super.getItemViewType(listsPosition);
        }
    }

    @Override
    public int getItemCount() {
        // Example: five content items plus a banner give six rows; null contents with no banner
        // give zero.
        int size = contents == null ? 0 : contents.size();
        return banners == null ? size : size + 1;
    }

    private int getListsPosition(int position) {
        // Valid only for non-banner positions: with a banner, position 0 would give -1, which is
        // why onBindViewHolder handles the banner holder before calling this.
        return banners == null ? position : position - 1;
    }

    public void clear() {
        int size = map.size();
        // Destroys each cached presenter but leaves it in map, so a later bind reuses it until
        // resetData empties the cache.
        for (int i = 0; i < size; i++)
            map.valueAt(i).onDestroy();
    }

    public void resetData() {
        // Drops the cache without calling onDestroy, so the next bind of each key builds a fresh
        // presenter.
        map.clear();
    }
}
