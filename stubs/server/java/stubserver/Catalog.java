package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The read-only part of the data file (catalog, packages, users, messages, texts) and the JSON
 * the app expects for each entity. Image URLs are computed from the entity kind and id under
 * imageBase, so the data file holds no URLs.
 */
final class Catalog {

    static final String REGULAR_PLAYLIST = "RegularPlaylist";
    static final String CUSTOM_PLAYLIST = "UserPublicPlaylist";

    final JsonObject settings;
    final JsonObject popups;
    final JsonArray sysMessages;
    final JsonObject localization;
    final JsonObject favorites;
    final List<JsonObject> users = new ArrayList<>();
    final Map<Integer, JsonObject> artists = new LinkedHashMap<>();
    final Map<Integer, JsonObject> albums = new LinkedHashMap<>();
    final Map<Integer, JsonObject> songs = new LinkedHashMap<>();
    final Map<Integer, JsonObject> playlists = new LinkedHashMap<>();
    final Map<Integer, JsonObject> packages = new LinkedHashMap<>();
    final List<Integer> menu;

    /** Scheme, host and port of image URLs, e.g. "http://api.service.example". */
    String imageBase = "";

    Catalog(JsonObject data) {
        settings = object(data, "Settings");
        popups = object(data, "Popups");
        localization = object(data, "Localization");
        favorites = object(data, "Favorites");
        sysMessages = data.has("SysMessages") ? data.getAsJsonArray("SysMessages") : new JsonArray();
        for (JsonElement user : array(data, "Users")) {
            users.add(user.getAsJsonObject());
        }
        index(data, "Artists", artists);
        index(data, "Albums", albums);
        index(data, "Songs", songs);
        index(data, "Playlists", playlists);
        index(data, "Packages", packages);
        menu = ids(data, "Menu");
        check();
    }

    int setting(String key, int def) {
        return settings.has(key) ? settings.get(key).getAsInt() : def;
    }

    int popup(String key) {
        return popups.has(key) ? popups.get(key).getAsInt() : 0;
    }

    // ---- entity JSON ------------------------------------------------------------------------

    JsonObject artist(int id) {
        JsonObject a = artists.get(id);
        if (a == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        json.addProperty("Id", id);
        json.addProperty("Name", str(a, "Name"));
        json.addProperty("TranslatedName", a.has("TranslatedName") ? str(a, "TranslatedName") : str(a, "Name"));
        json.addProperty("ImageUrl", image("artist", id));
        json.addProperty("Description", str(a, "Description"));
        json.addProperty("IsSocialNetworkShare", true);
        return json;
    }

    JsonObject song(int id) {
        JsonObject s = songs.get(id);
        if (s == null) {
            return null;
        }
        int albumId = s.get("AlbumId").getAsInt();
        JsonObject json = new JsonObject();
        json.addProperty("Id", id);
        json.addProperty("Name", str(s, "Name"));
        json.add("Artist", artist(s.get("ArtistId").getAsInt()));
        json.addProperty("ImageUrl", image("album", albumId));
        json.addProperty("Duration", str(s, "Duration"));
        json.addProperty("IsSocialNetworkShare", true);
        json.addProperty("MediaFileName", mediaFileName(id));
        // The songs in Settings.SongsWithoutLyricFlag come without the flag, as an older backend
        // sends them.
        if (!ids(settings, "SongsWithoutLyricFlag").contains(id)) {
            json.addProperty("IsLyricTextMissing", !s.has("Lyric"));
        }
        json.addProperty("ReleaseYear", String.valueOf(albums.get(albumId).get("ReleaseYear").getAsInt()));
        json.addProperty("AlbumId", albumId);
        return json;
    }

    JsonObject album(int id) {
        JsonObject a = albums.get(id);
        if (a == null) {
            return null;
        }
        List<Integer> tracks = albumSongs(id);
        JsonObject json = new JsonObject();
        json.addProperty("Id", id);
        json.addProperty("Name", str(a, "Name"));
        json.addProperty("TranslatedName", a.has("TranslatedName") ? str(a, "TranslatedName") : str(a, "Name"));
        json.add("Artist", artist(a.get("ArtistId").getAsInt()));
        json.addProperty("Label", str(a, "Label"));
        json.addProperty("ReleaseYear", a.get("ReleaseYear").getAsInt());
        json.addProperty("TotalDuration", totalDuration(tracks));
        json.addProperty("TotalTracks", tracks.size());
        json.addProperty("Description", str(a, "Description"));
        json.addProperty("IsSocialNetworkShare", true);
        json.addProperty("ImageUrl", image("album", id));
        return json;
    }

    JsonObject playlist(int id) {
        JsonObject p = playlists.get(id);
        if (p == null) {
            return null;
        }
        List<Integer> tracks = playlistSongs(id);
        JsonObject json = new JsonObject();
        json.addProperty("Id", id);
        json.addProperty("Name", str(p, "Name"));
        json.addProperty("ImageUrl", image("playlist", id));
        json.addProperty("Type", REGULAR_PLAYLIST);
        json.addProperty("TotalDuration", totalDuration(tracks));
        json.addProperty("TotalTracks", tracks.size());
        json.addProperty("Description", str(p, "Description"));
        json.addProperty("IsSocialNetworkShare", true);
        json.addProperty("UserName", str(p, "UserName"));
        json.addProperty("SourceId", 0);
        return json;
    }

    /** A user's own playlist: type UserPublicPlaylist with no source playlist. */
    JsonObject customPlaylist(int id, String name, List<Integer> tracks, String userName) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", id);
        json.addProperty("Name", name);
        json.addProperty("ImageUrl", tracks.isEmpty() ? image("playlist", id) : image("album", songs.get(tracks.get(0)).get("AlbumId").getAsInt()));
        json.addProperty("Type", CUSTOM_PLAYLIST);
        json.addProperty("TotalDuration", totalDuration(tracks));
        json.addProperty("TotalTracks", tracks.size());
        json.addProperty("Description", "");
        json.addProperty("IsSocialNetworkShare", true);
        json.addProperty("UserName", userName);
        json.addProperty("SourceId", 0);
        return json;
    }

    /** A menu entry, home row or tile (the app's Content model). */
    JsonObject content(int id) {
        JsonObject p = packages.get(id);
        if (p == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        json.addProperty("Id", id);
        json.addProperty("Name", str(p, "Name"));
        json.addProperty("Type", str(p, "Type"));
        // An "ImageUrl" in the data file can only be empty: an item without an image.
        json.addProperty("ImageUrl", p.has("ImageUrl") ? str(p, "ImageUrl") : image("package", id));
        if (p.has("Banner")) {
            JsonObject banner = p.getAsJsonObject("Banner").deepCopy();
            for (JsonElement item : banner.getAsJsonArray("Items")) {
                JsonObject bannerItem = item.getAsJsonObject();
                bannerItem.addProperty("ImageUrl", imageBase + "/v2/img/banner/750x557/" + bannerItem.get("Id").getAsInt() + ".png");
                if (!bannerItem.has("ExternalUrl")) {
                    bannerItem.addProperty("ExternalUrl", "");
                }
            }
            json.add("Banner", banner);
        }
        return json;
    }

    String mediaFileName(int songId) {
        return songId + ".mp3";
    }

    int mediaLength(int songId) {
        JsonObject s = songs.get(songId);
        return s.has("MediaLength") ? s.get("MediaLength").getAsInt() : setting("MediaLength", 4096);
    }

    String lyric(int songId) {
        JsonObject s = songs.get(songId);
        return s != null && s.has("Lyric") ? str(s, "Lyric") : null;
    }

    // ---- lists ------------------------------------------------------------------------------

    List<Integer> albumSongs(int albumId) {
        return ids(albums.get(albumId), "Songs");
    }

    List<Integer> playlistSongs(int playlistId) {
        return ids(playlists.get(playlistId), "Songs");
    }

    List<Integer> artistSongs(int artistId) {
        List<Integer> result = new ArrayList<>();
        for (Map.Entry<Integer, JsonObject> e : songs.entrySet()) {
            if (e.getValue().get("ArtistId").getAsInt() == artistId) {
                result.add(e.getKey());
            }
        }
        return result;
    }

    List<Integer> artistAlbums(int artistId) {
        List<Integer> result = new ArrayList<>();
        for (Map.Entry<Integer, JsonObject> e : albums.entrySet()) {
            if (e.getValue().get("ArtistId").getAsInt() == artistId) {
                result.add(e.getKey());
            }
        }
        return result;
    }

    /** Playlists holding at least one song of the artist. */
    List<Integer> artistPlaylists(int artistId) {
        List<Integer> result = new ArrayList<>();
        List<Integer> own = artistSongs(artistId);
        for (Integer playlistId : playlists.keySet()) {
            for (Integer songId : playlistSongs(playlistId)) {
                if (own.contains(songId)) {
                    result.add(playlistId);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The songs a "play all" of a package plays: its own songs for song rows and stations, else
     * the songs reached through its rows (album, playlist and artist rows included), without
     * repeats.
     */
    List<Integer> packageSongs(int packageId) {
        Set<Integer> result = new LinkedHashSet<>();
        collectSongs(packageId, result, new LinkedHashSet<>());
        return new ArrayList<>(result);
    }

    private void collectSongs(int packageId, Set<Integer> out, Set<Integer> seen) {
        JsonObject p = packages.get(packageId);
        if (p == null || !seen.add(packageId)) {
            return;
        }
        List<Integer> items = ids(p, "Items");
        switch (str(p, "Type")) {
            case "SongPackage":
            case "EditorsRecommendation":
            case "RadioItem":
                out.addAll(items);
                break;
            case "AlbumPackage":
                for (Integer id : items) {
                    out.addAll(albumSongs(id));
                }
                break;
            case "PlaylistPackage":
                for (Integer id : items) {
                    out.addAll(playlistSongs(id));
                }
                break;
            case "ArtistPackage":
                for (Integer id : items) {
                    out.addAll(artistSongs(id));
                }
                break;
            default:
                for (Integer id : items) {
                    collectSongs(id, out, seen);
                }
        }
    }

    // ---- durations --------------------------------------------------------------------------

    int seconds(int songId) {
        String[] parts = str(songs.get(songId), "Duration").split(":");
        int total = 0;
        for (String part : parts) {
            total = total * 60 + Integer.parseInt(part.trim());
        }
        return total;
    }

    /** "hh:mm:ss", the form the album header cuts to 8 characters. */
    String totalDuration(List<Integer> songIds) {
        int total = 0;
        for (Integer id : songIds) {
            if (songs.containsKey(id)) {
                total += seconds(id);
            }
        }
        return String.format("%02d:%02d:%02d", total / 3600, total / 60 % 60, total % 60);
    }

    // ---- helpers ----------------------------------------------------------------------------

    String image(String kind, int id) {
        return imageBase + "/v2/img/" + kind + "/" + id + ".png";
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static List<Integer> ids(JsonObject o, String key) {
        List<Integer> result = new ArrayList<>();
        if (o != null && o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                result.add(e.getAsInt());
            }
        }
        return result;
    }

    private static JsonObject object(JsonObject data, String key) {
        return data.has(key) ? data.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonArray array(JsonObject data, String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    private static void index(JsonObject data, String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : array(data, key)) {
            JsonObject o = e.getAsJsonObject();
            if (into.put(o.get("Id").getAsInt(), o) != null) {
                throw new IllegalArgumentException("data: " + key + " has id " + o.get("Id") + " twice");
            }
        }
    }

    /** Fails early on references the data file does not resolve. */
    private void check() {
        for (Map.Entry<Integer, JsonObject> e : songs.entrySet()) {
            need(artists, e.getValue().get("ArtistId").getAsInt(), "song " + e.getKey() + " ArtistId");
            need(albums, e.getValue().get("AlbumId").getAsInt(), "song " + e.getKey() + " AlbumId");
            seconds(e.getKey());
        }
        for (Map.Entry<Integer, JsonObject> e : albums.entrySet()) {
            need(artists, e.getValue().get("ArtistId").getAsInt(), "album " + e.getKey() + " ArtistId");
            for (Integer id : albumSongs(e.getKey())) {
                need(songs, id, "album " + e.getKey() + " Songs");
            }
        }
        for (Integer playlistId : playlists.keySet()) {
            for (Integer id : playlistSongs(playlistId)) {
                need(songs, id, "playlist " + playlistId + " Songs");
            }
        }
        for (Map.Entry<Integer, JsonObject> e : packages.entrySet()) {
            String type = str(e.getValue(), "Type");
            Map<Integer, JsonObject> target;
            switch (type) {
                case "AlbumPackage": target = albums; break;
                case "SongPackage": case "EditorsRecommendation": case "RadioItem": target = songs; break;
                case "ArtistPackage": target = artists; break;
                case "PlaylistPackage": target = playlists; break;
                default: target = packages;
            }
            for (Integer id : ids(e.getValue(), "Items")) {
                need(target, id, "package " + e.getKey() + " (" + type + ") Items");
            }
        }
        for (Integer id : menu) {
            need(packages, id, "Menu");
        }
    }

    private static void need(Map<Integer, JsonObject> map, int id, String where) {
        if (!map.containsKey(id)) {
            throw new IllegalArgumentException("data: " + where + " refers to unknown id " + id);
        }
    }
}
