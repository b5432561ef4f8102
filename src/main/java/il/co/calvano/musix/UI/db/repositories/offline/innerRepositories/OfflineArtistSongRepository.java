/*
 * Hands the name "offline_song_artist" to the ArtistRepository constructor; this final subclass
 * adds no behaviour of its own.
 */
package il.co.calvano.musix.UI.db.repositories.offline.innerRepositories;

import il.co.calvano.musix.UI.db.repositories.base.ArtistRepository;

public final class OfflineArtistSongRepository extends ArtistRepository {
    public OfflineArtistSongRepository() {
        super("offline_song_artist");
    }
}
