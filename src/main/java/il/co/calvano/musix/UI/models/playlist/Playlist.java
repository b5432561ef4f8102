/*
 * Models a catalog playlist read by Gson, in two kinds told apart by type: regular playlists and
 * user public ones, which point back at a regular playlist through sourceId. Getters put defaults
 * in place of missing data, so type, duration and track count never come back empty. A locally
 * stored image file takes precedence over the remote image URL. The resized image URL and the
 * derived regular playlist are each computed once and cached on the instance.
 */
package il.co.calvano.musix.UI.models.playlist;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.base.catalog.IDurationItemInterface;
import il.co.calvano.musix.UI.models.OfflineState;
import il.co.calvano.musix.UI.models.song.Song;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.model.IEntity;
import music.tele2.ru.playercore.model.IEntityWithResizedImage;
import music.tele2.ru.playercore.model.IOfflineEntity;
import music.tele2.ru.playercore.model.SearchAdapterItemType;
import music.tele2.ru.playercore.model.SearchItem;

public class Playlist implements SearchItem, IDurationItemInterface, IEntity, IEntityWithResizedImage, IOfflineEntity {


    public static final String PLAYLIST = "Playlist";
    /**
     * These are the two type values the code compares against. Any other Type string is neither,
     * so getRegularId returns sourceId and isCustomPlaylist is false for it.
     */
    public static final String TYPE_REGULAR = "RegularPlaylist";
    public static final String TYPE_PUBLIC = "UserPublicPlaylist";

    // common
    @Expose
    @SerializedName(value = "Id", alternate = {"ID"})
    private Integer id;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("ImageUrl")
    private String imageURL;
    @Expose
    @SerializedName("Type")
    private String type; // regular, public
    @Expose
    @SerializedName("TotalDuration")
    private String totalDuration;
    @Expose
    @SerializedName("TotalTracks")
    private Integer totalTracks;
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName("IsSocialNetworkShare")
    private Boolean isSocialNetworkShare;

    // public
    @Expose
    @SerializedName("UserName")
    private String userName;
    /**
     * For a public playlist, the id of the regular playlist it mirrors; 0 when absent, which
     * isCustomPlaylist reads as having none.
     */
    @Expose
    @SerializedName("SourceId")
    private int sourceId; //regular Id
    @Expose
    @SerializedName("State")
    private OfflineState state;
    @Expose
    @SerializedName("Items")
    private List<Song> Items = new ArrayList<>();

    private String imageFileName; // Full path to image file
    protected boolean isOld = false;
    private boolean isOldCustomPlaylist = false;

    /**
     * Filled by the first non-null argument passed to loadOnceResizedImageURL.
     */
    private String resizedImageUrl;

    /**
     * Cache for getRegularPlaylistIfExists; stays null for playlists without a regular
     * counterpart, so for them the check runs again on each call.
     */
    private Playlist regularPlaylist = null;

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

    @Override
    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * A null or empty type counts as TYPE_REGULAR, so getRegularId, isCustomPlaylist and
     * getRegularPlaylistIfExists treat a payload without Type as a regular playlist.
     */
    public String getType() {
        if (type == null || type.equals(""))
            return TYPE_REGULAR;
        else
            return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Falls back to "00:00:00" only in the return value; the field keeps whatever was set, which
     * changeTotalDuration may trim.
     */
    @Override
    public String getTotalDuration() {
        return TextUtils.isEmpty(totalDuration) ? "00:00:00" : totalDuration;
    }

    @Override
    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * The boxed field lets an absent TotalTracks be told apart; it is reported as 0.
     */
    public int getTotalTracks() {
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

    public List<Song> getItems() {
        return Items;
    }

    public void setItems(List<Song> items) {
        Items = items;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public OfflineState getState() {
        return state;
    }

    public void setState(OfflineState state) {
        this.state = state;
    }

    /**
     * Strips the literal ".0000000" in place, so "01:02:03.0000000" becomes "01:02:03". Text
     * without it is left as is, and a null or empty value is skipped.
     */
    public void changeTotalDuration() {
        if (!TextUtils.isEmpty(totalDuration)) {
            totalDuration = totalDuration.replace(".0000000", "");
        }
    }

    @Override
    public String getImageURL() {
        if (!TextUtils.isEmpty(imageFileName))
            return "file://" + imageFileName;
        else
            return imageURL;
    }

    @Override
    public String getOfflineImageUrlIfDisconnected(boolean isConnected) {
        return isConnected ? getImageURL() : TextUtils.isEmpty(getImageFileName()) ? getImageURL() : "file://" + getImageFileName();
    }

    @Override
    public Boolean getSocialNetworkShare() {
        return isSocialNetworkShare;
    }

    @Override
    public void setSocialNetworkShare(Boolean socialNetworkShare) {
        isSocialNetworkShare = socialNetworkShare;
    }

    @Override
    public boolean equals(Object obj) {
        // Only ids are compared, so type is ignored. A Playlist with a null id is equal only to
        // itself.
        return obj instanceof Playlist ? (getId() != null ? getId().equals(((Playlist) obj).getId()) : obj == this) : super.equals(obj);
    }

    @Override
    public String getEntityType() {
        return getType();
    }

    /**
     * A regular playlist yields its own id. Any other type yields sourceId, so a public playlist
     * with sourceId 42 gives 42 and one without a source gives 0.
     */
    public Integer getRegularId() {
        return getType().equals(TYPE_REGULAR) ? getId() : getSourceId();
    }

    /**
     * True only for a public playlist whose sourceId is 0, that is one with no regular playlist
     * behind it. A regular playlist, or a public one with sourceId 42, gives false.
     */
    public boolean isCustomPlaylist() {
        return getType().equals(TYPE_PUBLIC) && (getSourceId() == 0);
    }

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

    public boolean isOldCustomPlaylist() {
        return isOldCustomPlaylist;
    }

    public void setIsOldCustomPlaylist(boolean isOldCustomPlaylist) {
        this.isOldCustomPlaylist = isOldCustomPlaylist;
    }

    /**
     * The first call stores the given url, and later calls return that stored value whatever
     * argument they pass. Passing null leaves the cache empty, so the next call stores its own
     * argument.
     */
    @Override
    public String loadOnceResizedImageURL(String url) {
        if (null == resizedImageUrl) {
            resizedImageUrl = url;
        }
        return resizedImageUrl;
    }

    /**
     * Built lazily for a public playlist with a positive sourceId: a copy with id set to sourceId,
     * type TYPE_REGULAR, and the same name, user name and total duration (already defaulted to
     * "00:00:00" if empty). Image and items are not copied. Once cached, later changes to this
     * playlist are not reflected. Regular playlists and a sourceId of 0 or less get null.
     */
    public Playlist getRegularPlaylistIfExists() {
        if (regularPlaylist == null && getType().equals(TYPE_PUBLIC) && getSourceId() > 0) {
            regularPlaylist = new Playlist();
            regularPlaylist.setId(getSourceId());
            regularPlaylist.setType(TYPE_REGULAR);
            regularPlaylist.setName(getName());
            regularPlaylist.setUserName(getUserName());
            regularPlaylist.setTotalDuration(getTotalDuration());
        }
        return regularPlaylist;
    }

    @Override
    public int getSearchType() {
        return SearchAdapterItemType.PLAYLIST;
    }


}
