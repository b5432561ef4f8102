/*
 * Hands the name "offline_album_artist" to the ArtistRepository constructor; this subclass adds no
 * behaviour of its own.
 */
package il.co.calvano.musix.UI.db.repositories.offline.innerRepositories;

import il.co.calvano.musix.UI.db.repositories.base.ArtistRepository;

public class OfflineArtistAlbumRepository extends ArtistRepository {
    public OfflineArtistAlbumRepository() {
        super("offline_album_artist");
    }
}
