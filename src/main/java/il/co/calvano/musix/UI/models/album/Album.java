/*
 * Holds one album as Gson reads it from the server's JSON, accepting either "Id" or "ID" for the
 * id, plus local state such as a downloaded cover file and a cached resized image URL. It plugs
 * into the player core through several interfaces and reports itself as an album for both entity
 * type and search type. The image getters prefer the local cover file over the remote URL once one
 * is set, and equality rests on the id alone.
 */
package il.co.calvano.musix.UI.models.album;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.base.catalog.IDurationItemInterface;
import il.co.calvano.musix.UI.models.OfflineState;
import il.co.calvano.musix.UI.models.Track;
import il.co.calvano.musix.UI.models.artist.Artist;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.IEntity;
import music.tele2.ru.playercore.model.IEntityWithResizedImage;
import music.tele2.ru.playercore.model.IOfflineEntity;
import music.tele2.ru.playercore.model.SearchAdapterItemType;
import music.tele2.ru.playercore.model.SearchItem;

public class Album implements SearchItem, IDurationItemInterface, IEntity, IEntityWithResizedImage, IOfflineEntity {

    /**
     * Value returned by getEntityType, so every Album reports this same type tag.
     */
    public static final String ALBUM = "Album";

    @SerializedName(value = "Id", alternate = "ID")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("TranslatedName")
    @Expose
    private String translatedName;
    /**
     * Starts as an empty Artist rather than null, but setArtist(null) can still clear it, which
     * getArtistIds handles.
     */
    @SerializedName("Artist")
    @Expose
    private Artist artist = new Artist();
    @SerializedName("Label")
    @Expose
    private String label;
    @SerializedName("ReleaseYear")
    @Expose
    private Integer releaseYear;
    @SerializedName("TotalDuration")
    @Expose
    private String totalDuration;
    @SerializedName("TotalTracks")
    @Expose
    private Integer totalTracks;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("IsSocialNetworkShare")
    @Expose
    private Boolean isSocialNetworkShare;
    @SerializedName("ImageUrl")
    @Expose
    private String imageURL;
    @SerializedName("State")
    @Expose
    private OfflineState state;
    /**
     * Starts empty, but setTracks can replace it with any list, including null, and getTracks
     * hands back the stored reference itself.
     */
    @SerializedName("Tracks")
    @Expose
    private List<Track> Tracks = new ArrayList<>();


    /**
     * Never changed in this class; it is protected so subclasses can set it, and isOld() reads it.
     */
    protected boolean isOld = false;

    private boolean _isOpenedThroughPersonalArea = false;

    /**
     * Returns the artist's single id, or null when no artist is set.
     */
    public Integer getArtistIds() {
        return artist == null ? null : artist.getId();
    }

    @Override
    public boolean equals(Object obj) {
        // Two albums are equal when their ids match. An album whose id is null is equal only to
        // itself.
        return obj instanceof Album ? (id != null ? id.equals(((Album) obj).getId()) : obj == this) : super.equals(obj);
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
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getTranslatedName() {
        return translatedName;
    }

    public void setTranslatedName(String translatedName) {
        this.translatedName = translatedName;
    }

    @Override
    public String getImageURL() {
        if (!TextUtils.isEmpty(imageFileName)) {
            return "file://" + imageFileName;
        }
        return imageURL;
    }

    /**
     * When connected this is plain getImageURL; when not, it builds the file URI from
     * imageFileName if that is non-empty and falls back to getImageURL otherwise.
     */
    @Override
    public String getOfflineImageUrlIfDisconnected(boolean connected) {
        return connected ? getImageURL() : TextUtils.isEmpty(getImageFileName()) ? getImageURL() : "file://" + getImageFileName();
    }

    @Override
    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public IArtist getArtist() {
        return artist;
    }

    public void setArtist(Artist artist) {
        this.artist = artist;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(Integer releaseYear) {
        this.releaseYear = releaseYear;
    }

    @Override
    public String getTotalDuration() {
        return totalDuration;
    }

    @Override
    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * A missing TotalTracks value reads as 0, so callers never get null here.
     */
    public Integer getTotalTracks() {
        return totalTracks == null ? 0 : totalTracks;
    }

    public void setTotalTracks(Integer totalTracks) {
        this.totalTracks = totalTracks;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Boolean getSocialNetworkShare() {
        return isSocialNetworkShare;
    }

    @Override
    public void setSocialNetworkShare(Boolean socialNetworkShare) {
        isSocialNetworkShare = socialNetworkShare;
    }

    public List<Track> getTracks() {
        return Tracks;
    }

    public void setTracks(List<Track> tracks) {
        Tracks = tracks;
    }

    public OfflineState getState() {
        return state;
    }

    public void setState(OfflineState state) {
        this.state = state;
    }

    /**
     * Strips every ".0000000" fraction from the stored duration, so 00:42:10.0000000 becomes
     * 00:42:10, and leaves a null or empty duration alone. It changes the field in place, so a
     * second call has no further effect.
     */
    public void changeTotalDuration() {
        if (!TextUtils.isEmpty(totalDuration))
            totalDuration = totalDuration.replace(".0000000", "");
    }

    public boolean isOpenedThroughPersonalArea() {
        return _isOpenedThroughPersonalArea;
    }

    public void setOpenedThroughPersonalArea(boolean isOpenedThroughPersonalArea) {
        _isOpenedThroughPersonalArea = isOpenedThroughPersonalArea;
    }

    /**
     * Path of the locally stored cover; once set, it overrides imageURL in both image getters.
     */
    private String imageFileName;

    @Override
    public String getImageFileName() {
        return imageFileName;
    }

    @Override
    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public boolean isOld() {
        return isOld;
    }

    private String resizedImageUrl;

    /**
     * The first call with a non-null argument fixes the cached URL, and later calls ignore their
     * argument and return that value. A null argument before then leaves the cache empty and
     * returns null.
     */
    @Override
    public String loadOnceResizedImageURL(String resizedImageURL) {
        if (this.resizedImageUrl == null) {
            this.resizedImageUrl = resizedImageURL;
        }
        return this.resizedImageUrl;
    }

    @Override
    public String getEntityType() {
        return ALBUM;
    }

    public String getFileName() {
        return "";
    }

    @Override
    public int getSearchType() {
        return SearchAdapterItemType.ALBUM;
    }
}
