/*
 * Song contract combining search, offline and entity roles. It exposes album and artist links,
 * duration both as a string and as a stream int, media and offline file locations, a stream URL,
 * played time, release year and several flags. Callers such as PlayerQueue rely only on getId and
 * on whether an instance is also an IOfflineSong.
 */
package music.tele2.ru.playercore.model;

import java.io.File;

//TODO: Разнести на несколько интерфейсов
public interface ISong extends SearchItem, IOfflineEntity, IEntity {
    Integer getAlbumId();
    IArtist getArtist();
    Integer getArtistId();
    String getArtistName();

    Boolean isLyricsTextMissing();
    void setLyricsTextMissing(Boolean value);

    String getDuration();
    void setDuration(String value);
    int getStreamDuration();

    String getMediaFileName();
    void setMediaFileName(String value);

    void setIsOpenedThroughPersonalArea(boolean value);
    boolean isOpenedThroughPersonalArea();

    /**
     * Despite the is- prefix this returns a File, and isOfflineOldExists below returns a String.
     */
    public File isOfflineExists();

    public String isOfflineOldExists();

    public String getOfflinePath();

    public String getStreamUrl();

    public int getOfflineAlbumId();

    public int getOfflinePlaylistId();

    public void setAlbumId(Integer value);

    public String getPlayedTime();
    public void setPlayedTime(String value);

    public boolean isFromOld();

    public String getTranslatedName();
    public void setTranslatedName(String value);

    public String getReleaseYear();
    public void setReleaseYear(String value);

    public void setArtist(IArtist value);

    public boolean isOffline();
}
