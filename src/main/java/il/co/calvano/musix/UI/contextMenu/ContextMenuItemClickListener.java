/*
 * Declares seventeen void callbacks named for context menu actions; sixteen take no arguments, and
 * onClickDisabledButton alone receives an int type rather than having one method per disabled
 * item.
 */
package il.co.calvano.musix.UI.contextMenu;

public interface ContextMenuItemClickListener {

	public void play();
	public void addToFavorites();
	public void removeFromFavorites();
	public void addToPlaylist();
	public void addToQueue();
	public void shareClick();
	public void artistClick();
	public void gotoAlbum();
	public void showLyrics();
	public void addToRecentlySearch();
	public void showCurrentQueue();
	public void download();
	public void removeFromDownload();
	public void onClickDisabledButton(int type);
    public void onEditCustomPlaylist();
    public void onChangeCustomPlaylistName();
    public void onDeleteSongFromCustomPlaylist();
}
