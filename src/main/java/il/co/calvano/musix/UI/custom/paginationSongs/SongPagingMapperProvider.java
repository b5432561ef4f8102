/*
 * Interface with no methods, in the song pagination package.
 */
package il.co.calvano.musix.UI.custom.paginationSongs;

public interface SongPagingMapperProvider {
}
