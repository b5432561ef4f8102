/*
 * Integer codes that ContextGenerator stores in each ContextElement's type field. A DISABLED_ code
 * replaces an action's normal code when that action is unavailable, such as DISABLED_DOWNLOAD
 * offline or DISABLED_SHARE when the share flag isn't true.
 */
package il.co.calvano.musix.UI.contextMenu;

/**
 * Type of context menu items
 */
public interface ContextMenuTypes {
	static final int PLAY = 0;
	static final int SHARE = 1;
	static final int QUEUE = 2;
	static final int PLAYER_QUEUE = 3;
	static final int REMOVE_FAVORITES = 4;
	static final int FAVORITES = 5;
	static final int ALBUM = 6;
	static final int ARTIST = 7;
	static final int ADD_TO_PLAYLIST = 8;
	static final int DOWNLOAD = 9;
	static final int ALREADY_DOWNLOADED = 10;
	static final int DISABLED_LYRICS = 12;
	static final int DISABLED_SHARE = 13;
	static final int LYRICS = 14;
	static final int CHANGE_CUSTOM_PLAYLIST_NAME = 15;
	static final int EDIT_CUSTOM_PLAYLIST = 16;
	static final int DELETE_SONG_FROM_CUSTOM_USER_PLAYLIST = 17;
        static final int DISABLED_FAVORITES = 18;
	static final int DISABLED_DOWNLOAD = 19;
}
