/*
 * Builds the ordered list of ContextElement entries for the context menu of an album, playlist,
 * song or artist; each entry holds a localized label, a drawable and a ContextMenuTypes code. The
 * album, playlist and song builders read connectivity once, then append entries in a fixed order.
 * They take download state from DownloadUtil, favorite state from FavUtil and labels from
 * Localization. Offline, the download and favorite entries stay but take disabled type codes,
 * while add-to-playlist, share and navigation entries are left out. A null subject yields an empty
 * list, and the artist builder never checks connectivity.
 */
package il.co.calvano.musix.UI.contextMenu;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.artist.Artist;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.models.song.Song;
import il.co.calvano.musix.UI.util.connection.Connectivity;
import il.co.calvano.musix.UI.utilsFav.FavUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ContextMenuTypes so the type codes can be used unqualified; every method is static,
 * so no instance is needed.
 */
public class ContextGenerator implements ContextMenuTypes {
	// ///////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////// PUBLIC METHODS
	// ////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the context menu list to album
	 * 
	 * @param showPlay
	 *            - show play button
	 * @param showArtist
	 *            - show 'gotoArtist' button
	 */
	public static List<ContextElement> getMenuToAlbum(Album album,
			boolean showPlay, boolean showArtist) {
		// A new list is built on every call, so a caller can change it without affecting later
		// menus.
		List<ContextElement> menu = new ArrayList<ContextElement>();
		// if no album, return empty list
		if (album == null) {
			return menu;
		}
		// Connectivity is read once, up front, so every entry in this menu reflects the same
		// online state even if the network changes while the list is built.
		boolean isConnection = Connectivity.isConnected(App.get());
		if (showPlay) {
			ContextElement play = new ContextElement();
			play.image = R.drawable.popup_play;
			play.name = Localization.getInstance().getAndroidPlayerBtnPlay();
			play.type = PLAY;
			menu.add(play);
		}

		// download
		{
			// The label and icon follow the offline-storage state, but the type may be overridden
			// below. For example, an album already downloaded while offline shows the
			// remove-download label and the downloaded icon but carries DISABLED_DOWNLOAD.
			ContextElement download = new ContextElement();

			if (DownloadUtil.getInstance().isInOffline(album)) {
				download.name = Localization.getInstance()
						.getAndroidContextMenuBtnRemoveDownload();
				download.image = R.drawable.popup_offline_downloaded;
				download.type = ALREADY_DOWNLOADED;
			} else {
				download.name = Localization.getInstance()
						.getAndroidContextMenuBtnAddDownload();
				download.image = R.drawable.popup_offline_download;
				download.type = DOWNLOAD;
			}

			if (!isConnection) {
				download.type = DISABLED_DOWNLOAD;
			}

			menu.add(download);

		}

		// fav
		{

			// current status of album in fav list
			boolean inFav = FavUtil.getInstance().isInFav(album);

			// Name, image and type all switch on the same inFav flag, so the entry offers removal
			// when the album is already a favorite and addition otherwise.
			ContextElement fav = new ContextElement();

			fav.name = inFav ? Localization.getInstance()
					.getAndroidContextMenuBtnRemoveFavorite() : Localization
					.getInstance().getAndroidContextMenuBtnAddFavorite();
			fav.image = inFav ? R.drawable.popup_in_favorites
					: R.drawable.popup_favorites;
			fav.type = inFav ? REMOVE_FAVORITES : FAVORITES;
			// As with download, going offline keeps the favorite label and icon but replaces
			// either action code with DISABLED_FAVORITES.
			if (!isConnection) {
				fav.type = DISABLED_FAVORITES;
			}
			menu.add(fav);

		}

		// add to playlist
		if (isConnection) {
			// Unlike download and favorites, this entry has no disabled form; it is simply absent
			// offline.
			ContextElement addToPlaylist = new ContextElement();
			addToPlaylist.name = Localization.getInstance()
					.getAndroidContextMenuBtnAddPlaylist();
			addToPlaylist.image = R.drawable.popup_add_to_playlist;
			addToPlaylist.type = ADD_TO_PLAYLIST;
			menu.add(addToPlaylist);
		}

		// add to queue
		{

			// Add-to-queue is appended for every non-null album, online or not.
			ContextElement addToQueue = new ContextElement();
			addToQueue.name = Localization.getInstance()
					.getAndroidContextMenuBtnAddQueue();
			addToQueue.image = R.drawable.popup_add_to_que;
			addToQueue.type = QUEUE;
			menu.add(addToQueue);

		}

		// Share and go-to-artist are online-only. With both flags true and a connection, the album
		// menu has seven entries: play, download, favorite, add to playlist, queue, share, artist.
		// Offline it shrinks to play, download, favorite and queue.
		if (isConnection) {
			ContextElement share = new ContextElement();
			// The share flag is a nullable Boolean. The null check before unboxing avoids a
			// NullPointerException and treats a missing flag like false, which gives
			// DISABLED_SHARE.
			Boolean isShare = album.getSocialNetworkShare();
			share.name = Localization.getInstance()
					.getAndroidContextMenuBtnShare();
			share.image = R.drawable.popup_share;
			share.type = (isShare != null && isShare) ? SHARE : DISABLED_SHARE;
			menu.add(share);

			// gotoArtist
			if (showArtist) {
				ContextElement gotoArtist = new ContextElement();
				gotoArtist.name = Localization.getInstance()
						.getAndroidContextMenuBtnOpenArtist();
				gotoArtist.image = R.drawable.popup_go_to_artist;
				gotoArtist.type = ARTIST;
				menu.add(gotoArtist);
			}
		}
		return menu;

	}

	/**
	 * Returns the context menu list to playlist list
	 * 
	 * @param showPlay
	 *            - show play btn
	 */
	public static List<ContextElement> getMenuToPlaylist(Playlist playlist,
			boolean showPlay) {
		// Follows the same entry order and offline rules as the album menu, but inserts
		// custom-playlist editing before share and has no go-to-artist entry.
		List<ContextElement> menu = new ArrayList<ContextElement>();

		if (playlist == null) {
			return menu;
		}

		boolean isConnection = Connectivity.isConnected(App.get());

		if (showPlay) {
			ContextElement play = new ContextElement();
			play.image = R.drawable.popup_play;
			play.name = Localization.getInstance().getAndroidPlayerBtnPlay();
			play.type = PLAY;
			menu.add(play);
		}

		// download
		{
			ContextElement download = new ContextElement();

			if (DownloadUtil.getInstance().isInOffline(playlist)) {
				download.name = Localization.getInstance()
						.getAndroidContextMenuBtnRemoveDownload();
				download.image = R.drawable.popup_offline_downloaded;
				download.type = ALREADY_DOWNLOADED;
			} else {
				download.name = Localization.getInstance()
						.getAndroidContextMenuBtnAddDownload();
				download.image = R.drawable.popup_offline_download;
				download.type = DOWNLOAD;
			}

			if (!isConnection) {
				download.type = DISABLED_DOWNLOAD;
			}

			menu.add(download);

		}

		// fav
		{

			// current status of playlist in fav list
			boolean inFav = FavUtil.getInstance().isInFav(playlist);

			ContextElement fav = new ContextElement();

			fav.name = inFav ? Localization.getInstance()
					.getAndroidContextMenuBtnRemoveFavorite() : Localization
					.getInstance().getAndroidContextMenuBtnAddFavorite();
			fav.image = inFav ? R.drawable.popup_in_favorites
					: R.drawable.popup_favorites;
			fav.type = inFav ? REMOVE_FAVORITES : FAVORITES;
			if (!isConnection) {
				fav.type = DISABLED_FAVORITES;
			}
			menu.add(fav);

		}

		// add to playlist
		if (isConnection) {
			ContextElement addToPlaylist = new ContextElement();
			addToPlaylist.name = Localization.getInstance()
					.getAndroidContextMenuBtnAddPlaylist();
			addToPlaylist.image = R.drawable.popup_add_to_playlist;
			addToPlaylist.type = ADD_TO_PLAYLIST;
			menu.add(addToPlaylist);
		}

		// add to queue
		{

			// Added regardless of connectivity, as in the album menu.
			ContextElement addToQueue = new ContextElement();
			addToQueue.name = Localization.getInstance()
					.getAndroidContextMenuBtnAddQueue();
			addToQueue.image = R.drawable.popup_add_to_que;
			addToQueue.type = QUEUE;
			menu.add(addToQueue);

		}

		// online only
		if (isConnection) {
			// edit playlist
			if (playlist.isCustomPlaylist()) {
				// edit
				{
					// Edit and rename appear only for custom playlists and only online. For a
					// custom playlist online with showPlay false, the menu is download, favorite,
					// add to playlist, queue, edit, rename, share.
					ContextElement editCustomPlaylist = new ContextElement();
					editCustomPlaylist.name = Localization.getInstance()
							.getAndroidPersonalUserPlaylistEditUserPlaylistTitle();
					editCustomPlaylist.image = R.drawable.change_order_white_icon;
					editCustomPlaylist.type = EDIT_CUSTOM_PLAYLIST;
					menu.add(editCustomPlaylist);
				}

				// change name
				{
					ContextElement changeCustomPlaylistName = new ContextElement();
					changeCustomPlaylistName.name = Localization
							.getInstance()
							.getAndroidPersonalUserPlaylistBtnEditPlaylistName();
					changeCustomPlaylistName.image = R.drawable.change_name_white_icon;
					changeCustomPlaylistName.type = CHANGE_CUSTOM_PLAYLIST_NAME;
					menu.add(changeCustomPlaylistName);
				}
			}

			// Share is appended for every playlist when online, custom or not, after any edit
			// entries.
			ContextElement share = new ContextElement();
			Boolean isShare = playlist.getSocialNetworkShare();
			share.name = Localization.getInstance()
					.getAndroidContextMenuBtnShare();
			share.image = R.drawable.popup_share;
			share.type = (isShare != null && isShare) ? SHARE : DISABLED_SHARE;
			menu.add(share);
		}
		return menu;

	}

	/**
	 * Returns the context menu list to song
	 * 
	 * @param showPlay
	 *            - show play btn
	 * @param showArtist
	 *            - show goto artist btn
	 * @param showAlbum
	 *            - show goto album btn
	 * @param showLyrics
	 *            - show show lyrics btn
	 * @param showQueue
	 *            - show queue btn
	 * @param showAddToQueue
	 *            - show addToQueue btn
	 * @param showDeleteFromPlaylist
	 *            - show delete song from custom playlist
	 */
	public static List<ContextElement> getMenuToSong(Song song,
			boolean showPlay, boolean showArtist, boolean showAlbum,
			boolean showLyrics, boolean showQueue, boolean showAddToQueue, boolean showDeleteFromPlaylist) {
		// Unlike the album and playlist menus, add-to-queue here depends on showAddToQueue, and an
		// open-queue entry can follow play.
		List<ContextElement> menu = new ArrayList<ContextElement>();

		if (song == null) {
			return menu;
		}

		boolean isConnection = Connectivity.isConnected(App.get());

		if (showPlay) {
			ContextElement play = new ContextElement();
			play.image = R.drawable.popup_play;
			play.name = Localization.getInstance().getAndroidPlayerBtnPlay();
			play.type = PLAY;
			menu.add(play);
		}

		// The open-queue entry does not depend on connectivity; when present it comes right after
		// play, or first if showPlay is false.
		if (showQueue) {
			ContextElement showPlayerQueue = new ContextElement();
			showPlayerQueue.name = Localization.getInstance()
					.getAndroidContextMenuBtnOpenQueue();
			showPlayerQueue.image = R.drawable.popup_show_queu;
			showPlayerQueue.type = PLAYER_QUEUE;
			menu.add(showPlayerQueue);
		}

		// download
		{
			ContextElement download = new ContextElement();

			if (DownloadUtil.getInstance().isInOffline(song)) {
				download.name = Localization.getInstance()
						.getAndroidContextMenuBtnRemoveDownload();
				download.image = R.drawable.popup_offline_downloaded;
				download.type = ALREADY_DOWNLOADED;
			} else {
				download.name = Localization.getInstance()
						.getAndroidContextMenuBtnAddDownload();
				download.image = R.drawable.popup_offline_download;
				download.type = DOWNLOAD;
			}

			if (!isConnection) {
				download.type = DISABLED_DOWNLOAD;
			}

			menu.add(download);

		}

		// fav
		{

			// current status of song in fav list
			boolean inFav = FavUtil.getInstance().isInFav(song);

			ContextElement fav = new ContextElement();

			fav.name = inFav ? Localization.getInstance()
					.getAndroidContextMenuBtnRemoveFavorite() : Localization
					.getInstance().getAndroidContextMenuBtnAddFavorite();
			fav.image = inFav ? R.drawable.popup_in_favorites
					: R.drawable.popup_favorites;
			fav.type = inFav ? REMOVE_FAVORITES : FAVORITES;
			if (!isConnection) {
				fav.type = DISABLED_FAVORITES;
			}
			menu.add(fav);

		}

		// add to playlist
		if (isConnection) {
			ContextElement addToPlaylist = new ContextElement();
			addToPlaylist.name = Localization.getInstance()
					.getAndroidContextMenuBtnAddPlaylist();
			addToPlaylist.image = R.drawable.popup_add_to_playlist;
			addToPlaylist.type = ADD_TO_PLAYLIST;
			menu.add(addToPlaylist);

		}

		// add to queue
		if (showAddToQueue) {

			// Gated only by showAddToQueue, not by connectivity.
			ContextElement addToQueue = new ContextElement();
			addToQueue.name = Localization.getInstance()
					.getAndroidContextMenuBtnAddQueue();
			addToQueue.image = R.drawable.popup_add_to_que;
			addToQueue.type = QUEUE;
			menu.add(addToQueue);

		}

		// online only
		if (isConnection) {
			// Every entry from here on needs a connection, so offline the song menu holds at most
			// play, open queue, download, favorite and add to queue.
			ContextElement share = new ContextElement();

			Boolean isShare = song.getSocialNetworkShare();
			share.name = Localization.getInstance()
					.getAndroidContextMenuBtnShare();
			share.image = R.drawable.popup_share;
			share.type = (isShare != null && isShare) ? SHARE : DISABLED_SHARE;
			menu.add(share);

			if (showArtist) {
				ContextElement gotoArtist = new ContextElement();
				gotoArtist.name = Localization.getInstance()
						.getAndroidContextMenuBtnOpenArtist();
				gotoArtist.image = R.drawable.popup_go_to_artist;
				gotoArtist.type = ARTIST;
				menu.add(gotoArtist);
			}

			if (showAlbum) {
				ContextElement gotoAlbum = new ContextElement();
				gotoAlbum.name = Localization.getInstance()
						.getAndroidContextMenuBtnOpenAlbum();
				gotoAlbum.image = R.drawable.popup_go_to_album;
				gotoAlbum.type = ALBUM;
				menu.add(gotoAlbum);
			}

			if (showLyrics) {
				ContextElement lyrics = new ContextElement();
				lyrics.name = Localization.getInstance()
						.getAndroidContextMenuBtnOpenLyrics();
				lyrics.image = R.drawable.popup_lyrics;
				// isLyricsTextMissing returns a Boolean; Boolean.TRUE.equals counts null as not
				// missing, so only an explicit true yields DISABLED_LYRICS and null gives LYRICS.
				Boolean isDisableLyrics = song.isLyricsTextMissing();
				lyrics.type = Boolean.TRUE.equals(isDisableLyrics) ? DISABLED_LYRICS : LYRICS;
				menu.add(lyrics);
			}
			
			if (showDeleteFromPlaylist) {
				// Delete-from-playlist is offered only online, even when the caller asks for it.
				ContextElement delete = new ContextElement();
				delete.name = Localization.getInstance()
						.getAndroidPersonalUserPlaylistBtnDeleteSong();
				delete.image = R.drawable.trash_white_icon;
				delete.type = DELETE_SONG_FROM_CUSTOM_USER_PLAYLIST;
				menu.add(delete);
			}
		}

		return menu;

	}
	
	/**
	 * Returns the context menu list to artist
	 */
	public static List<ContextElement> getMenuToArtist(Artist artist) {
		// The artist menu has no connectivity check and no disabled favorite state. A non-null
		// artist always gets exactly a favorite entry followed by a share entry, and null gets an
		// empty list.
		List<ContextElement> menu = new ArrayList<ContextElement>();
		if (artist != null) {
			{
				ContextElement fav = new ContextElement();
				boolean inFav = FavUtil.getInstance().isInFav(artist);
				fav.name = inFav ? Localization.getInstance()
						.getAndroidContextMenuBtnRemoveFavorite()
						: Localization.getInstance()
								.getAndroidContextMenuBtnAddFavorite();
				fav.image = inFav ? R.drawable.popup_in_favorites
						: R.drawable.popup_favorites;
				fav.type = inFav ? REMOVE_FAVORITES : FAVORITES;
				menu.add(fav);
			}
			{
				ContextElement share = new ContextElement();
				Boolean isShare = artist.getSocialNetworkShare();
				share.name = Localization.getInstance()
						.getAndroidContextMenuBtnShare();
				share.image = R.drawable.popup_share;
				share.type = (isShare != null && isShare) ? SHARE : DISABLED_SHARE;
				menu.add(share);
			}
		}
		return menu;
	}
}
