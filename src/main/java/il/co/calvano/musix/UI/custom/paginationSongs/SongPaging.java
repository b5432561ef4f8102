/*
 * Carries a page request's offset; SongPagination always creates it with isFull false.
 */
package il.co.calvano.musix.UI.custom.paginationSongs;

public class SongPaging {

    public int offset;
    public boolean isFull;

    public SongPaging(int offset, boolean isFull)
    {
        this.offset = offset;
        this.isFull = isFull;
    }

}
