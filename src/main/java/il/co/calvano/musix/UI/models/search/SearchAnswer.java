/*
 * Holds a search response read by Gson: lists of artists, albums, playlists and songs, raw
 * top-result JSON objects, suggestions, and status and error strings. Every list field starts as
 * an empty list, and the private isEmpty check treats a null list the same as an empty one.
 * transformTopRated turns the raw top results into typed SearchItem objects only when it is
 * called. The add methods append another answer's lists into this answer's lists.
 */
package il.co.calvano.musix.UI.models.search;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.Song;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.SearchItem;

public class SearchAnswer {

    @SerializedName("Artists")
    @Expose
    private List<Artist> artists = new ArrayList<>();
    @SerializedName("Albums")
    @Expose
    private List<Album> albums = new ArrayList<>();
    @SerializedName("Playlists")
    @Expose
    private List<Playlist> playlists = new ArrayList<>();
    @SerializedName("Songs")
    @Expose
    private List<Song> searchSongs = new ArrayList<>();
    /**
     * Top results are kept as raw JsonObject because one list mixes songs, playlists, albums and
     * artists; each entry is decoded only in transformTopRated.
     */
    @SerializedName("TopResults")
    @Expose
    private List<JsonObject> topRated = new ArrayList<>();
    @SerializedName("Suggestions")
    @Expose
    private List<Suggestion> suggestions = new ArrayList<>();
    /**
     * The capitalized field names have no effect on the JSON keys, which come from SerializedName.
     */
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Error")
    @Expose
    private String Error;

    /**
     * Counts only the song, playlist, artist and album lists that are non-empty, so the result is
     * 0 to 4; top results and suggestions are not counted. For example, songs and albums present
     * with the other two empty gives 2.
     */
    public int getNumberOfSections() {

        int count = 0;

        if (!isEmpty(searchSongs)) {

            count++;
        }
        if (!isEmpty(playlists)) {

            count++;
        }
        if (!isEmpty(artists)) {

            count++;
        }
        if (!isEmpty(albums)) {

            count++;
        }

        return count;
    }

    /**
     * With a null type, each entry's own "Type" string picks the class to decode into; with a
     * non-null type, every entry is decoded as that one type. The result is a new list in the same
     * order as the top results, and it is empty when there are none.
     */
    public List<SearchItem> transformTopRated(String type) {

        List<SearchItem> searchItems = new ArrayList<>();

        // One Gson instance is reused for every entry in the loop.
        Gson gson = new Gson();

        if (!topRated.isEmpty()) {

            for (JsonObject jsonObject : topRated) {

                if (jsonObject.isJsonNull()) {

                    continue;
                }

                String theType = null;

                if (type == null) {

                    theType = jsonObject.get("Type").getAsString();
                } else {

                    theType = type;
                }

                SearchItem item = null;

                switch (theType) {

                    // Song.SONG is "Song", which matches the literal labels used in the other
                    // cases.
                    case Song.SONG:
                        item = gson.fromJson(jsonObject, Song.class);
                        break;
                    case "Playlist":
                        item = gson.fromJson(jsonObject, Playlist.class);
                        break;
                    case "Album":
                        item = gson.fromJson(jsonObject, Album.class);
                        break;
                    case "Artist":
                        item = gson.fromJson(jsonObject, Artist.class);
                        break;
                }

                // The item stays null when the label matches none of the four cases, so entries of
                // unknown type are dropped rather than added.
                if (item != null) {

                    searchItems.add(item);
                }
            }
        }

        return searchItems;
    }

    /**
     * Takes a raw List so it can check any of the typed lists.
     */
    private boolean isEmpty(List list) {

        if (list == null || list.size() == 0) {

            return true;
        }

        return false;
    }

    public boolean isArtistEmpty() {

        return isEmpty(artists);
    }

    public boolean isAlbumsEmpty() {

        return isEmpty(albums);
    }

    public boolean isPlaylistEmpty() {

        return isEmpty(playlists);
    }

    public boolean isSongsEmpty() {

        return isEmpty(searchSongs);
    }

    public boolean isTopRatedEmpty() {

        return isEmpty(topRated);
    }

    /**
     * Suggestions are not checked, so an answer with only suggestions still reports that
     * everything is empty.
     */
    public boolean isAllEmpty() {

        return isArtistEmpty() && isAlbumsEmpty() &&
                isPlaylistEmpty() && isSongsEmpty() &&
                isTopRatedEmpty();
    }

    public List<Artist> getArtists() {
        return artists;
    }

    public void setArtists(List<Artist> artists) {
        this.artists = artists;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public List<Playlist> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(List<Playlist> playlists) {
        this.playlists = playlists;
    }

    public List<Suggestion> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<Suggestion> suggestions) {
        this.suggestions = suggestions;
    }

    public String getStatus() {

        return Status;
    }

    public void setStatus(String status) {

        Status = status;
    }

    public String getError() {

        return Error;
    }

    public void setError(String error) {

        Error = error;
    }

    public List<Song> getSearchSongs() {
        return searchSongs;
    }

    public void setSearchSongs(List<Song> searchSongs) {
        this.searchSongs = searchSongs;
    }

    /**
     * These two methods are aliases of getSearchSongs and setSearchSongs and use the same field.
     */
    public List<Song> getSongs() {
        return searchSongs;
    }

    public void setSongs(List<Song> songs) {
        this.searchSongs = songs;
    }

    public List<JsonObject> getTopRated() {
        return topRated;
    }

    public void setTopRated(List<JsonObject> topRated) {
        this.topRated = topRated;
    }

    /**
     * Appends the other answer's songs to this answer's list in place. The other answer is left
     * unchanged, and duplicates are kept.
     */
    public void addSongs(SearchAnswer searchAnswer) {

        this.searchSongs.addAll(searchAnswer.getSearchSongs());
    }

    public void addArtist(SearchAnswer searchAnswer) {

        this.artists.addAll(searchAnswer.getArtists());
    }

    public void addAlbums(SearchAnswer searchAnswer) {

        this.albums.addAll(searchAnswer.getAlbums());
    }

    public void addPlaylist(SearchAnswer searchAnswer) {

        this.playlists.addAll(searchAnswer.getPlaylists());
    }
}
