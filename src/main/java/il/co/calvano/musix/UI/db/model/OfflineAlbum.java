/*
 * Builds an offline copy of an album. clone copies the album's fields into a new instance and
 * keeps a link back to the album it came from. A download status is carried over only when the
 * source is already an OfflineAlbum; otherwise it stays 0, which is STATUS_NOT_DOWNLOADED.
 */
package il.co.calvano.musix.UI.db.model;

import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.artist.Artist;

public class OfflineAlbum extends Album {
    private @OfflineDownloadStatus int status;

    private Album source;

    public static OfflineAlbum clone(Album source) {
        OfflineAlbum album = new OfflineAlbum();
        album.source = source;
        // A plain Album has no status field, so for such a source the status keeps its default of
        // 0.
        if (source instanceof OfflineAlbum) {
            album.setStatus(((OfflineAlbum) source).getStatus());
        }
        album.setId(source.getId());
        album.setName(source.getName());
        album.setTranslatedName(source.getTranslatedName());
        album.setImageURL(source.getImageURL());
        album.setImageFileName(source.getImageFileName());
        // The cast throws ClassCastException if the source album holds an artist of another
        // IArtist type.
        album.setArtist((Artist) source.getArtist());
        album.setLabel(source.getLabel());
        album.setReleaseYear(source.getReleaseYear());
        album.setTotalDuration(source.getTotalDuration());
        album.setTotalTracks(source.getTotalTracks());
        album.setDescription(source.getDescription());
        album.setSocialNetworkShare(source.getSocialNetworkShare());
        album.setTracks(source.getTracks());
        return album;
    }

    public void setOld(boolean old) {
        // Writes the isOld field inherited from Album.
        isOld = old;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Album getSource() {
        return source;
    }
}
