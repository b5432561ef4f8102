/*
 * Queue entry of type TYPE_SONGS for a hand-picked song list. Its song map is built from the songs
 * wrapped by the checkable items, in list order, and it matches a list by comparing song ids
 * position by position.
 */
package il.co.calvano.musix.UI.downloadOffline.downloadQueue;

import java.util.List;
import java.util.Map;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

public class CheckableSongsElementToDownload<T> extends ElementToDownload<T> {

    public CheckableSongsElementToDownload(T element, List<ICheckableSong> checkableSongs) {
        super(DownloadQueue.TYPE_SONGS, element);

        checkableSongsToMap(checkableSongs);
    }

    private void checkableSongsToMap(List<ICheckableSong> checkableSongs) {

        // A null list leaves the song map null, and isSame then never matches.
        if (checkableSongs != null) {
            initSongsMap();

            for (ICheckableSong song : checkableSongs) {
                addSongsMapEntry(song.getSong());
            }
        }
    }

    @Override
    public boolean isSame(Object object) {
        if (object == null
                || this.getSongsMap() == null)
            return false;

        // Objects that are not lists go to the base check, which never matches a TYPE_SONGS entry.
        if (!(object instanceof List))
            return super.isSame(object);

        List<ICheckableSong> checkableSongs = (List<ICheckableSong>) object;

        if (this.getSongsMap().size() != checkableSongs.size())
            return false;

        // Relies on the map keeping insertion order: map [a, b] matches list [a, b] but not [b,
        // a].
        Object[] thisSongs = this.getSongsMap().entrySet().toArray();

        for (int i = 0; i < checkableSongs.size(); i++) {
            ISong song = checkableSongs.get(i).getSong();
            Map.Entry<ISong, Boolean> thisSongMap = (Map.Entry<ISong, Boolean>) thisSongs[i];
            ISong thisSong = thisSongMap.getKey();

            if (!thisSong.getId().equals(song.getId()))
                return false;
        }

        return true;
    }
}
