/*
 * Song model read by Gson from server JSON and used by the player through ISong. It also keeps
 * local state: offline playlist and album ids, a local image file name, a resized image URL that
 * is set only once, and a personal-area flag. The stream URL and the offline file path are both
 * built from the id. Equality is by id, both against other songs and against checkable wrappers of
 * songs.
 */
package il.co.calvano.musix.UI.models.song;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.models.OfflineState;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.util.old.OldSongPreference;

import java.io.File;

import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;
import music.tele2.ru.playercore.model.SearchAdapterItemType;

public class Song implements ISong {

    public static final String SONG = "Song";

    /**
     * Set only by loadOnceResizedImageURL, and kept after its first non-null value.
     */
    private String resizedImageUrl;
    @SerializedName("PlayedTime")
    private String playedTime;

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Artist")
    @Expose
    private Artist artist;
    @SerializedName("ImageUrl")
    @Expose
    private String imageURL;
    @SerializedName("Duration")
    @Expose
    private String Duration;
    @SerializedName("IsSocialNetworkShare")
    @Expose
    private Boolean IsSocialNetworkShare;
    @SerializedName("MediaFileName")
    @Expose
    private String mediaFileName;
    @SerializedName("IsLyricTextMissing")
    @Expose
    private Boolean isLyricTextMissing;
    @SerializedName("ReleaseYear")
    @Expose
    private String releaseYear;

    /**
     * Defaults to 0, so getAlbumId gives 0 rather than null when the JSON has no AlbumId key.
     */
    @SerializedName("AlbumId")
    @Expose
    private Integer AlbumId = 0;
    /**
     * Accepts either "Id" or "ID" as the JSON key.
     */
    @SerializedName(value = "Id", alternate = {"ID"})
    @Expose
    private Integer id;

    @SerializedName("State")
    @Expose
    private OfflineState state;

    private int offlinePlaylistId;
    private int offlineAlbumId;

    private String imageFileName;
    /* auxiliary field */
    private boolean _openedThroughPersonalArea = false;
    /**
     * Protected so that subclasses can set it; this class never changes it.
     */
    protected boolean isFromOld = false;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getArtistName() {
        // Returns an empty string when no artist is set, so callers need no null check on the
        // artist.
        return this.artist == null ? "" : this.artist.getName();
    }

    @Override
    public Integer getArtistId() {
        return this.artist == null ? null : this.artist.getId();
    }

    @Override
    public String getStreamUrl() {
        return "content://songinfo/" + id + "/" + mediaFileName;
    }

    @Override
    public String getDescription() {
        // This type does not support a description or a translated name; these three methods
        // always throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getTranslatedName() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setTranslatedName(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isOffline() {
        // Always false for this class whether or not the song has been downloaded; isOfflineExists
        // checks for the file on disk.
        return false;
    }

    @Override
    public File isOfflineExists() {
        // Returns the downloaded file at getOfflinePath if it exists, otherwise null.
        String offlinePath = getOfflinePath();

        File file = new File(offlinePath);
        if (file.exists()) {
            return file;
        }

        return null;
    }

    @Override
    public String isOfflineOldExists() {
        // Looks up this song's file name through OldSongPreference.
        return OldSongPreference.getInstance().getFileName(this);
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getImageURL() {
        return imageURL;
    }

    @Override
    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @Override
    public String getOfflineImageUrlIfDisconnected(final boolean isStreamMode) {

        return isStreamMode ? getImageURL() :
                    TextUtils.isEmpty(getImageFileName()) ? getImageURL() :
                            "file://"+getImageFileName();
    }

    /**
     * @return The artist
     */
    @Override
    public IArtist getArtist() {
        return artist;
    }

    /**
     * @param artist The artist
     */
    @Override
    public void setArtist(IArtist artist) {
        // Only an Artist instance is stored; any other IArtist implementation, or null, clears the
        // artist.
        this.artist = artist instanceof Artist ? (Artist) artist : null;
    }

    @Override
    public Integer getAlbumId() {
        return AlbumId;
    }

    @Override
    public void setAlbumId(Integer albumId) {
        AlbumId = albumId;
    }

    /**
     * @return The Duration
     */
    @Override
    public String getDuration() {
        return Duration;
    }

    /**
     * @param Duration The Duration
     */
    @Override
    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    @Override
    public Boolean getSocialNetworkShare() {
        return IsSocialNetworkShare;
    }

    @Override
    public void setSocialNetworkShare(Boolean isSocialNetworkShare) {
        this.IsSocialNetworkShare = isSocialNetworkShare;
    }

    /**
     * @return The mediaFileName
     */
    @Override
    public String getMediaFileName() {
        return mediaFileName;
    }

    @Override
    public void setMediaFileName(String mediaFileName) {
        this.mediaFileName = mediaFileName;
    }

    @Override
    public Boolean isLyricsTextMissing() {
        return isLyricTextMissing;
    }

    @Override
    public void setLyricsTextMissing(Boolean isLyricTextMissing) {
        this.isLyricTextMissing = isLyricTextMissing;
    }

    @Override
    public String getPlayedTime() {
        return playedTime;
    }

    @Override
    public void setPlayedTime(String playedTime) {
        this.playedTime = playedTime;
    }

    @Override
    public String getReleaseYear() {
        return releaseYear;
    }

    @Override
    public void setReleaseYear(String releaseYear) {
        this.releaseYear = releaseYear;
    }

    public OfflineState getState() {
        return state;
    }

    public void setState(OfflineState state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids against a Song, or against the song wrapped by an ICheckableSong; any other
        // object falls back to the inherited equals.
        if (o != null && o instanceof Song) {
            Song song = (Song) o;
            return id.equals(song.getId());
        } else if (o != null && o instanceof ICheckableSong) {
            ICheckableSong checkableSong = (ICheckableSong) o;
            return id.equals(checkableSong.getSong().getId());
        }
        return super.equals(o);
    }

    @Override
    public String getOfflinePath() {
        // For example, id 42 gives the download directory followed by "song42.mp3".
        return App.get().getDownloadDir() + File.separator + "song" + id + ".mp3";
    }

    @Override
    public boolean isOpenedThroughPersonalArea() {
        return _openedThroughPersonalArea;
    }

    @Override
    public void setIsOpenedThroughPersonalArea(boolean opened) {
        _openedThroughPersonalArea = opened;
    }

    @Override
    public String getImageFileName() {
        return imageFileName;
    }

    @Override
    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    @Override
    public boolean isFromOld() {
        return isFromOld;
    }

    @Override
    public int getOfflinePlaylistId() {
        return this.offlinePlaylistId;
    }

    public void setOfflinePlaylistId(int offlinePlaylistId) {
        // Negative values are clamped to 0; for example, -1 is stored as 0.
        this.offlinePlaylistId = offlinePlaylistId < 0 ? 0 : offlinePlaylistId;
    }

    @Override
    public int getOfflineAlbumId() {
        return this.offlineAlbumId;
    }

    @Override
    public int getStreamDuration() {
        // Always 0 for this class.
        return 0;
    }

    public void setOfflineAlbumId(int offlineAlbumId) {
        this.offlineAlbumId = offlineAlbumId < 0 ? 0 : offlineAlbumId;
    }

    /**
     *
     * @param imageURL - URL for the image in a different size; only the first value passed is kept
     */
    @Override
    public String loadOnceResizedImageURL(String imageURL) {
        // Keeps the first non-null URL passed in; later calls return that URL and ignore their
        // argument.
        if (this.resizedImageUrl == null) {
            this.resizedImageUrl = imageURL;
        }

        return this.resizedImageUrl;
    }

    @Override
    public String getEntityType() {

        // Returns the same "Song" label that SearchAnswer's top results use to pick this class.
        return SONG;
    }

    @Override
    public int getSearchType() {
        return SearchAdapterItemType.SONG;
    }
}
