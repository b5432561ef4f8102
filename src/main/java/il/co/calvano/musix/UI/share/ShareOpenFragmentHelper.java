package il.co.calvano.musix.UI.share;

import android.text.TextUtils;
import android.util.Log;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.screens.album.AlbumFragment;
import il.co.calvano.musix.UI.screens.artist.ArtistFragment;
import il.co.calvano.musix.UI.screens.player.PlayerFragment;
import il.co.calvano.musix.UI.screens.player.PlayerOpenDelegate;
import il.co.calvano.musix.UI.screens.playlist.PlaylistFragment;

import music.tele2.ru.playercore.main.PlayerController;

public class ShareOpenFragmentHelper {

    /**
     * True only when a deep link has left both a type and a numeric id in DeepLinkActivity's
     * static fields.
     */
    public static boolean isSharedElementExists() {
        return (DeepLinkActivity.type != null && !TextUtils.isEmpty(DeepLinkActivity.sIdItem)
                && TextUtils.isDigitsOnly(DeepLinkActivity.sIdItem));
    }

    /**
     * The id must be a decimal integer (isSharedElementExists checks it). Clearing the fields
     * afterwards means the pending link opens only once.
     */
    public static void openFragment(CoreActivity coreActivity) {
        openFragmentByTypeWithId(coreActivity, DeepLinkActivity.type, Integer.parseInt(DeepLinkActivity.sIdItem));
        DeepLinkActivity.type = null;
        DeepLinkActivity.sIdItem = null;
    }

    /**
     * type must not be null. The mini player is forced open only for types other than SONG, and
     * only when the player already has catalog songs; a shared song opens the full player instead.
     */
    public static void openFragmentByTypeWithId(final CoreActivity coreActivity,
                                                final DeepLinkActivity.EntityType type, int id) {

        Log.i("PUSH_DEBUG", "openFragmentByTypeWithId: " + type + ", " + id);
        // 1. Check this not SHARE SONG (just push).
        if ((type != DeepLinkActivity.EntityType.SONG) && (PlayerController.getInstance().getCatalogSongs().size() > 0)) {

            Log.i("PLAYER_DEBUG", "Show mini player on push opened.");
            // 2. Turn on mini-player check.
            PlayerFragment.sIsVisible = false;
            // 3. Turn on show mini-player.
            PlayerOpenDelegate.forceOpenMiniPlayer();
            // 4. Show or hide mini player if needed.
            PlayerOpenDelegate.openPlayerIfNeeded(CoreActivity.sActivity, false);
        }

        // 5. Check and open all types.
        switch (type) {
            case SONG:
                PlayerFragment.startFromShare(coreActivity, id);
                break;
            case ALBUM:
                AlbumFragment.startFromShare(coreActivity, id);
                break;
            case PLAYLIST:
                PlaylistFragment.startFromShare(coreActivity, id);
                break;
            case ARTIST:
                ArtistFragment.startFromShare(coreActivity, id);
                break;
            // Any other entity type opens nothing.
            default:
                break;
        }
    }
}
