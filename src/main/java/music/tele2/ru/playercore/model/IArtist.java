/*
 * Artist contract combining search, catalog and entity roles with a translated name.
 */
package music.tele2.ru.playercore.model;

public interface IArtist extends SearchItem, CatalogItemInterface, IEntity {
    String getTranslatedName();
}
