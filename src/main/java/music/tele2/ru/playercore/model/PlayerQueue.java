/*
 * Holds the play queue: the catalog song list, an optional shuffle order over its indices, and
 * songs marked deleted that later additions must skip. Changes to the list go through
 * setCatalogSongs or addCatalogSongs. Both recompute the downloaded-only flag and rebuild the
 * shuffle order around the current position, which comes from PlayerController's selected position
 * unless the caller passes one. onItemMove reorders songs and updates the controller's selection
 * in the same step.
 */
package music.tele2.ru.playercore.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;

public class PlayerQueue {

    /**
     * Sentinel that tells generateShuffleHistory to ask the controller for the position.
     * getShufflePosition also returns it when there is no shuffle order.
     */
    private static final int NONE = -100;
    private PlayerQueueInfo playerQueueInfo;
    private boolean isShuffle = false;
    private ArrayList<ISong> catalogSongs = new ArrayList<>();
    private ArrayList<ISong> deletedSongs = new ArrayList<>();
    /**
     * shuffleHistory.get(k) is the catalog index played at shuffle step k.
     */
    private ArrayList<Integer> shuffleHistory = new ArrayList<>();
    private boolean isDownloadedSongsOnly = false;

    public boolean isShuffle() {
        return isShuffle;
    }

    public void setShuffle(boolean shuffle) {
        this.isShuffle = shuffle;
        generateShuffleHistory(NONE);
    }

    /**
     * Does nothing when shuffle is off, so the previous order stays as it was. Example: 4 songs
     * shuffled to [2,0,3,1] with current 3; index of 3 is 2, so entries swap to give [3,0,2,1].
     */
    private void generateShuffleHistory(int currentPosition) {
        if (isShuffle) {
            shuffleHistory = new ArrayList<>();
            int count = catalogSongs.size();
            for (int i = 0; i < count; i++) {
                shuffleHistory.add(i);
            }
            Collections.shuffle(shuffleHistory);

            if (currentPosition == NONE) {
                currentPosition = PlayerController.getInstance().getSelectedPosition();
            }
            // если currentPosition == -1 (остановили плеер), задаем текущую позицию 0
            if (currentPosition == -1 && shuffleHistory.size() > 0) {
                currentPosition = 0;
            }
            // Меняем местами первый элемент и текущий
            int indexOfCurrentPosition = shuffleHistory.indexOf(currentPosition);
            if (!shuffleHistory.isEmpty() && currentPosition < shuffleHistory.size()) {
                final int value = shuffleHistory.get(0);
                shuffleHistory.set(0, currentPosition);
                shuffleHistory.set(indexOfCurrentPosition, value);
            }
        }
    }

    /**
     * Maps a shuffle step to a catalog index. With [3,0,2,1], step 1 gives 0, step 7 clamps to the
     * last entry 1, and step -1 gives 0. With an empty order it gives NONE.
     */
    public int getShufflePosition(int logicalPosition) {
        int count = shuffleHistory.size();
        if (logicalPosition >= 0 && logicalPosition < count) {
            return shuffleHistory.get(logicalPosition);
        } else if (count > 0 && logicalPosition >= count) {
            return shuffleHistory.get(count - 1);
        } else if (count > 0) {
            return 0;
        } else {
            return NONE;
        }
    }

    /**
     * Inverse lookup that returns the step holding a catalog index, or -1 if absent. A position
     * equal to the size wraps to index 0, so with [3,0,2,1] position 4 gives 1.
     */
    public int getIndexShufflePosition(int position) {
        if (shuffleHistory.size() == position) {
            position = 0;
        }
        return shuffleHistory.indexOf(position);
    }

    public ISong get(int position) {
        return catalogSongs.get(position);
    }

    /**
     * Skips songs whose id matches a deleted or queued song. Two songs with the same id in the
     * input keep only the first, because the first is already in catalogSongs.
     */
    public void addCatalogSongs(List<ISong> songs) {
        List<ISong> newSongs = new ArrayList<>();

        for (ISong song : songs) {
            boolean isDeleted = false;
            for (ISong deletedSong : deletedSongs) {
                if (song.getId().equals(deletedSong.getId())) {
                    isDeleted = true;
                    break;
                }
            }

            if (isDeleted) {
                Log.i("PLAYER_DEBUG", "PlayerQueue: ignore song - marked as deleted - " + song.getId());
            } else {
                boolean isAlready = false;
                for (ISong catalogSong : catalogSongs) {
                    if (song.getId().equals(catalogSong.getId())) {
                        isAlready = true;
                        break;
                    }
                }

                if (!isAlready) {
                    catalogSongs.add(song);
                    newSongs.add(song);
                }
            }
        }

        checkQueueOnDownloadedSongsOnly();
        generateShuffleHistory(NONE);
    }

    /**
     * Returns the live list, so changes made through it leave the flag and the shuffle order as
     * they were.
     */
    public ArrayList<ISong> getCatalogSongs() {
        return catalogSongs;
    }

    public void setCatalogSongs(ArrayList<ISong> catalogSongs) {
        setCatalogSongs(catalogSongs, NONE);
    }

    private void resetDeletedSongs() {
        this.deletedSongs = new ArrayList<>();
    }

    /**
     * Clears the deleted marks and keeps the given list by reference. Passing NONE makes the
     * shuffle order use the controller's selection.
     */
    public void setCatalogSongs(ArrayList<ISong> catalogSongs, int currentPosition) {
        resetDeletedSongs();
        this.catalogSongs = catalogSongs;
        checkQueueOnDownloadedSongsOnly();
        generateShuffleHistory(currentPosition);
    }

    /**
     * True only for a non-empty list where every song is an IOfflineSong. For example, three songs
     * with two offline gives false.
     */
    private void checkQueueOnDownloadedSongsOnly() {
        if (catalogSongs == null || catalogSongs.size() == 0) {
            this.isDownloadedSongsOnly = false;
        } else {
            int count = catalogSongs.size();
            int offlineCount = 0;
            for (ISong iSong : catalogSongs) {
                if (iSong instanceof IOfflineSong) {
                    offlineCount++;
                }
            }

            this.isDownloadedSongsOnly = (offlineCount == count);
        }
    }

    public boolean isDownloadedSongsPlayedOnly() {
        return isDownloadedSongsOnly;
    }

    public PlayerQueueInfo getPlayerQueueInfo() {
        return playerQueueInfo;
    }

    public void setPlayerQueueInfo(PlayerQueueInfo playerQueueInfo) {
        this.playerQueueInfo = playerQueueInfo;
    }

    /**
     * Empties the lists in place, including the list last passed to setCatalogSongs.
     */
    public void clear() {
        resetDeletedSongs();
        catalogSongs.clear();
        shuffleHistory.clear();
    }

    /**
     * Only marks the song for future additions; it stays in catalogSongs.
     */
    public void onSongDeleted(ISong deletedSong) {
        deletedSongs.add(deletedSong);
    }

    public void onItemMove(int fromPos, int toPos) {
        if (catalogSongs == null || catalogSongs.size() == 0) {
            return;
        }

        // toPos indexes the list after removal. Moving 1 to 4 in five songs leaves four, so the
        // song is appended.
        final ISong movedItem = catalogSongs.remove(fromPos);
        if (toPos == catalogSongs.size()) {
            catalogSongs.add(movedItem);
        } else {
            catalogSongs.add(toPos, movedItem);
        }

        // Keeps the controller's selection in step: the moved song keeps the selection, and the
        // songs between fromPos and toPos shift a place towards fromPos. The shuffle order is not
        // regenerated here.
        PlayerController playerController = PlayerController.getInstance();
        int currentPos = playerController.getSelectedPosition();
        if (currentPos == -1) {
            return;
        }
        // Example: selection 2 with a move from 0 to 3 falls in (0,3], so the selection becomes 1.
        if (fromPos == currentPos) {
            playerController.setSelectedPosition(toPos);
        } else if (currentPos > fromPos && currentPos <= toPos) {
            playerController.setSelectedPosition(currentPos - 1);
        } else if (currentPos < fromPos && currentPos >= toPos) {
            playerController.setSelectedPosition(currentPos + 1);
        }
    }
}
