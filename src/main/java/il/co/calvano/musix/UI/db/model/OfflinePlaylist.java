/*
 * Builds an offline copy of a playlist. clone copies the playlist's fields, including its source
 * id and items, into a new instance and keeps the original as source. The status is copied only
 * from another OfflinePlaylist; otherwise it stays 0.
 */
package il.co.calvano.musix.UI.db.model;

import il.co.calvano.musix.UI.models.playlist.Playlist;

public class OfflinePlaylist extends Playlist {

    /**
     * This is a plain int with no OfflineDownloadStatus annotation, so lint does not limit its
     * values.
     */
    private int status;

    private Playlist source;

    public static OfflinePlaylist clone(Playlist source) {
        OfflinePlaylist playlist = new OfflinePlaylist();
        playlist.source = source;
        if (source instanceof OfflinePlaylist) {
            playlist.setStatus(((OfflinePlaylist) source).getStatus());
        }
        playlist.setId(source.getId());
        playlist.setName(source.getName());
        playlist.setImageURL(source.getImageURL());
        playlist.setImageFileName(source.getImageFileName());
        playlist.setType(source.getType());
        playlist.setTotalDuration(source.getTotalDuration());
        playlist.setTotalTracks(source.getTotalTracks());
        playlist.setDescription(source.getDescription());
        playlist.setUserName(source.getUserName());
        playlist.setSourceId(source.getSourceId());
        playlist.setSocialNetworkShare(source.getSocialNetworkShare());
        playlist.setItems(source.getItems());
        return playlist;
    }

    public OfflinePlaylist() {
    }

    public void setOld(boolean old) {
        // Writes the isOld field inherited from Playlist.
        isOld = old;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Playlist getSource() {
        return source;
    }
}
