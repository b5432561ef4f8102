/*
 * Catalog item with an image file name and a connectivity-dependent image URL.
 */
package music.tele2.ru.playercore.model;

public interface IOfflineEntity extends CatalogItemInterface {
    public String getOfflineImageUrlIfDisconnected(boolean isConnected);
    public String getImageFileName();
    void setImageFileName(String imageFileName);
}
