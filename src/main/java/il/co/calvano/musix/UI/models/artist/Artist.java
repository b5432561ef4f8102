/*
 * Gson-mapped artist that implements IArtist, so shared player and search code can handle it.
 * Equality goes by id alone, the first resized image URL handed in is cached for good, and the
 * entity and search types are fixed to the artist kind. Wrapper-typed fields such as the id and
 * the share flag stay null when their keys are absent from the JSON.
 */
package il.co.calvano.musix.UI.models.artist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import music.tele2.ru.playercore.model.IArtist;
import music.tele2.ru.playercore.model.SearchAdapterItemType;

public class Artist implements IArtist {

    public static final String ARTIST = "Artist";

    /**
     * Either the "Id" or the "ID" key fills this field, so answers that spell it either way map to
     * the same id.
     */
    @SerializedName(value = "Id", alternate = "ID")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("TranslatedName")
    @Expose
    private String translatedName;
    @SerializedName("ImageUrl")
    @Expose
    private String imageURL;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("IsSocialNetworkShare")
    @Expose
    private Boolean isSocialNetworkShare;

    /**
     * Set only through loadOnceResizedImageURL; null until the first non-null URL arrives.
     */
    private String resizedImageUrl;

    @Override
    public boolean equals(Object obj) {
        // Two artists are equal when their ids match, so an artist rebuilt from JSON matches the
        // one held in a list. An artist whose id is null is equal only to itself.
        return obj instanceof Artist ? (id != null ? id.equals(((Artist) obj).getId()) : obj == this) : super.equals(obj);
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

    @Override
    public String getTranslatedName() {
        return translatedName;
    }

    public void setTranslatedName(String translatedName) {
        this.translatedName = translatedName;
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

    /**
     * Only the first non-null argument is kept. For example, passing "a" and then "b" returns "a"
     * both times, while a null argument leaves the cache empty so a later call can still fill it.
     */
    @Override
    public String loadOnceResizedImageURL(String resizedImageURL) {
        if (this.resizedImageUrl == null) {
            this.resizedImageUrl = resizedImageURL;
        }
        return this.resizedImageUrl;
    }

    /**
     * Always the ARTIST constant, the same value the class exposes publicly.
     */
    @Override
    public String getEntityType() {
        return ARTIST;
    }

    @Override
    public int getSearchType() {
        return SearchAdapterItemType.ARTIST;
    }
}
