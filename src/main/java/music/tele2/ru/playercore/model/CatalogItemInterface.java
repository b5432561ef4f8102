/*
 * Contract for catalog entries: read and write access to name, image URL, id and share flag;
 * read-only description and entity type; plus resized-image loading.
 */
package music.tele2.ru.playercore.model;

public interface CatalogItemInterface extends IEntityWithResizedImage{
    String getName();
    void setName(String value);

    String getDescription();

    String getImageURL();
    void setImageURL(String value);

    String getEntityType();

    Integer getId();
    void setId(Integer value);

    Boolean getSocialNetworkShare();
    void setSocialNetworkShare(Boolean value);
}
