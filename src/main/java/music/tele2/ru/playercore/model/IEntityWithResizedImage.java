/*
 * Contract for loading a resized variant of a given image URL.
 */
package music.tele2.ru.playercore.model;

public interface IEntityWithResizedImage {
    public String loadOnceResizedImageURL(String imageURL);
}
