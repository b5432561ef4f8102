/*
 * Wraps a song as an IOfflineSong and adds a download status, a local file name and a position in
 * a list. clone copies the song fields from any ISong and remembers the original. Download status
 * and order are kept only when the input is already an IOfflineSong. Otherwise both stay 0.
 */
package il.co.calvano.musix.UI.db.model;

import il.co.calvano.musix.UI.models.song.Song;

import music.tele2.ru.playercore.model.IOfflineSong;
import music.tele2.ru.playercore.model.ISong;

public class OfflineSong extends Song implements IOfflineSong {
    private int downloadStatus;
    /**
     * The offline file name is not copied by clone, so a cloned song has a null file until
     * setOfflineFile is called.
     */
    private String offlineFile;
    private int orderInTheList;

    private Song source;

    public static OfflineSong clone(ISong song) {
        OfflineSong offlineSong = new OfflineSong();
        // The cast throws ClassCastException for an ISong that is not a Song, and it does so
        // before any field is copied.
        offlineSong.source = (Song) song;
        // Only offline sources carry these two values. For a plain Song, the status stays 0
        // (STATUS_NOT_DOWNLOADED) and the order stays 0.
        if (song instanceof IOfflineSong) {
            IOfflineSong offlineSource = (IOfflineSong) song;
            offlineSong.setDownloadStatus(offlineSource.getDownloadStatus());
            offlineSong.setOrderInTheList(offlineSource.getOrderInTheList());
        }
        offlineSong.setId(song.getId());
        offlineSong.setName(song.getName());
        offlineSong.setImageURL(song.getImageURL());
        offlineSong.setImageFileName(song.getImageFileName());
        offlineSong.setArtist(song.getArtist());
        offlineSong.setAlbumId(song.getAlbumId());
        offlineSong.setDuration(song.getDuration());
        offlineSong.setSocialNetworkShare(song.getSocialNetworkShare());
        offlineSong.setMediaFileName(song.getMediaFileName());
        offlineSong.setLyricsTextMissing(song.isLyricsTextMissing());
        offlineSong.setPlayedTime(song.getPlayedTime());
        offlineSong.setReleaseYear(song.getReleaseYear());
        offlineSong.setOfflineAlbumId(song.getOfflineAlbumId());
        offlineSong.setOfflinePlaylistId(song.getOfflinePlaylistId());

        return offlineSong;
    }

    @Override
    public int getDownloadStatus() {
        return this.downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setFromOld(boolean fromOld) {
        // Writes the isFromOld field inherited from Song.
        isFromOld = fromOld;
    }

    public String getOfflineFile() {
        return offlineFile;
    }

    public void setOfflineFile(String offlineFile) {
        this.offlineFile = offlineFile;
    }

    @Override
    public int getOrderInTheList() {
        return orderInTheList;
    }

    public void setOrderInTheList(int orderInTheList) {
        this.orderInTheList = orderInTheList;
    }

    public Song getSource() {
        return source;
    }
}
