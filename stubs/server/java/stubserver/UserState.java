package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the server keeps per user while it runs: sign-up state, favourites, own playlists,
 * offline lists, recently played and recently searched items.
 */
final class UserState {

    final JsonObject user;
    final String id;
    String status;

    final Marks favSongs = new Marks();
    final Marks favAlbums = new Marks();
    final Marks favArtists = new Marks();
    /** Favourite regular playlists and the user's own playlists. */
    final Marks favPlaylists = new Marks();
    final Map<Integer, Custom> custom = new LinkedHashMap<>();

    final Marks offlineSongs = new Marks();
    final Marks offlineAlbums = new Marks();
    final Marks offlinePlaylists = new Marks();

    final Marks playedSongs = new Marks();
    final Marks playedAlbums = new Marks();
    final Marks playedPlaylists = new Marks();
    final Marks playedArtists = new Marks();

    final Marks searchedSongs = new Marks();
    final Marks searchedAlbums = new Marks();
    final Marks searchedPlaylists = new Marks();
    final Marks searchedArtists = new Marks();

    UserState(JsonObject user) {
        this.user = user;
        this.id = Catalog.str(user, "Id");
        this.status = user.has("Status") ? Catalog.str(user, "Status") : "ACTIVE";
    }

    String name() {
        return Catalog.str(user, "Name");
    }

    /** A playlist of the user's own, with its songs in order. */
    static final class Custom {
        final int id;
        String name;
        final List<Integer> songs = new ArrayList<>();

        Custom(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** Ids with the time they were added or last touched; iteration is oldest first. */
    static final class Marks {
        private final LinkedHashMap<Integer, Long> stamps = new LinkedHashMap<>();

        /** Adds the id unless present; an item keeps its first time. */
        void add(int id, long stamp) {
            stamps.putIfAbsent(id, stamp);
        }

        /** Adds the id or moves it to the newest place. */
        void touch(int id, long stamp) {
            stamps.remove(id);
            stamps.put(id, stamp);
        }

        boolean remove(int id) {
            return stamps.remove(id) != null;
        }

        void clear() {
            stamps.clear();
        }

        List<Integer> ids() {
            return new ArrayList<>(stamps.keySet());
        }

        long stamp(int id) {
            Long stamp = stamps.get(id);
            return stamp == null ? 0 : stamp;
        }
    }
}
