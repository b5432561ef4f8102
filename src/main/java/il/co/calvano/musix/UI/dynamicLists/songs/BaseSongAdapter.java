package il.co.calvano.musix.UI.dynamicLists.songs;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.catalog.IAllSelectableFragment;
import il.co.calvano.musix.UI.contextMenu.song.SongContextMenuArgumentsWrapper;
import il.co.calvano.musix.UI.custom.pagination.PaginationAdapter;
import il.co.calvano.musix.UI.custom.paginationSongs.SongPagingMapper;
import il.co.calvano.musix.UI.util.connection.Connectivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import music.tele2.ru.playercore.model.ICheckableSong;
import music.tele2.ru.playercore.model.ISong;

/**
 * This adapter is for displaying {@link ISong} objects in list.
 *
 * @param <T> {@link ISong} with some decorations
 */

public class BaseSongAdapter<T extends ISong> extends PaginationAdapter<List<T>, BaseSongHolder> {
    /**
     * View type ids. Every row gets the same type, chosen by withImage.
     */
    private static final int SONG_WITH_IMAGE_TYPE = 1;
    private static final int SONG_WITHOUT_IMAGE_TYPE = 2;
    /**
     * Rows hold ICheckableSong wrappers, not T. Each holder keeps a reference to the list it was
     * bound with. After updateData or clearData replace the list, only rebound holders see the new
     * one.
     */
    private List<ICheckableSong> data;

    protected boolean isSelectable = false;
    private SongPagingMapper songPagingMapper;
    private SongContextMenuArgumentsWrapper argumentsWrapper;
    private Fragment fragment;

    private boolean withImage = true;
    private boolean isEnumerate = true;
    private boolean isTitleBlack = false;
    private boolean isConnected = true;

    private boolean playAsSingleSongList = false;

    /**
     * With no data yet, this copies songsList. Otherwise it only copies the checked state onto
     * songs already present, matched through indexOf and so equals. Songs missing from data are
     * ignored. Nothing is notified, so visible checkboxes change only on their next bind.
     */
    public void updateSelectedViews(List<ICheckableSong> songsList) {
        if (data == null) {
            data = new ArrayList<>(songsList);
        } else {
            for (ICheckableSong dataSong : data) {
                int index = songsList.indexOf(dataSong);
                if (index == -1) continue;
                dataSong.setChecked(songsList.get(index).isChecked());
            }
        }
    }

    public void setPlayAsSingleSongList(boolean isSingleSongList) {
        playAsSingleSongList = isSingleSongList;
    }

    /**
     * Creates a BaseSongAdapter.
     *
     * @param songList             Set of songs.
     * @param isSelectable         If true, adapter will handle check boxes states.
     * @param withImage            If true, song image will be presented.
     * @param isEnumerate          If true, a number will appear next to song
     *                             (1.Snatch, 2.Preacher, 3.Revolver...).
     * @param isTitleBlack         If true, song name will be colored black (otherwise it will be gray).
     */
    public BaseSongAdapter(List<T> songList, boolean isSelectable, boolean withImage,
                           boolean isEnumerate, boolean isTitleBlack, SongPagingMapper songPagingMapper) {
        data = CheckableSongWrapper.fromSongList(songList);
        this.isSelectable = isSelectable;
        this.withImage = withImage;
        this.isEnumerate = isEnumerate;
        this.isTitleBlack = isTitleBlack;
        this.songPagingMapper = songPagingMapper;
        argumentsWrapper = new SongContextMenuArgumentsWrapper();
        // Connectivity is read once, at construction. Rows keep using this value for image URLs
        // until a new adapter is created.
        isConnected = Connectivity.isConnected(App.get());
        initPrev(songList);
    }

    /**
     * Creates an {@link ISong} adapter, which shows song image.
     *
     * @param songList
     */
    public BaseSongAdapter(List<T> songList) {
        // Defaults: not selectable, with image, not numbered, gray title, no paging mapper.
        this(songList, false, true, false, false, null);
    }

    public BaseSongAdapter(List<T> songList, SongPagingMapper songPagingMapper) {
        this(songList, false, true, false, false, songPagingMapper);
    }

    public void setArgumentsWrapper(SongContextMenuArgumentsWrapper argumentsWrapper) {
        this.argumentsWrapper = argumentsWrapper;
    }

    @Override
    protected BaseSongHolder onCreateViewHolderInternal(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        if (viewType == SONG_WITH_IMAGE_TYPE) {
            v = inflater.inflate(R.layout.holder_song_item, parent, false);
        } else {
            v = inflater.inflate(R.layout.holder_song_item_without_image, parent, false);
        }
        BaseSongHolder holder = new BaseSongHolder(v);
        // The flag is copied when the holder is created. Calling setPlayAsSingleSongList later
        // affects only holders created afterwards.
        holder.playAsSingleSongList = playAsSingleSongList;
        return holder;
    }

    @Override
    protected void onBindViewHolderInternal(BaseSongHolder holder, int position) {
        // The whole list is passed so a click can play from this position onward.
        holder.attachData(data, data.get(position), isSelectable, withImage, isEnumerate, isTitleBlack, position, songPagingMapper, argumentsWrapper, isConnected);
        holder.setCurrentFragment(getFragment());
    }

    @Override
    protected int getItemViewTypeInternal(int position) {
        // Flipping withImage through changeMode triggers notifyDataSetChanged, so rows switch
        // between the two layouts.
        return withImage ? SONG_WITH_IMAGE_TYPE : SONG_WITHOUT_IMAGE_TYPE;
    }

    @Override
    public void updateData(List<T> data) {
        // The select-all state is read before the list is rebuilt and handed to fromSongList. Only
        // when all songs are selected is the fragment told, so the new songs join the selection;
        // a partial selection stays as it is.
        IAllSelectableFragment allSelectableFragment = null;
        boolean checkAll = false;
        Fragment currentFragment = getFragment();
        if (currentFragment instanceof IAllSelectableFragment) {
            allSelectableFragment = (IAllSelectableFragment) currentFragment;
            checkAll = allSelectableFragment.isAllSelected();
        }
        this.data = CheckableSongWrapper.fromSongList(data, this.data, checkAll);
        if (allSelectableFragment != null && checkAll) {
            allSelectableFragment.onSelectListUpdated(checkAll);
        }
        // prevPos must still hold the old size here, so it is advanced only after notifying. For
        // example, growing from 20 to 40 songs notifies 20 rows inserted at index 20 and leaves
        // prevPos at 40.
        notifyItemRangeInserted(prevPos, data.size() - prevPos);
        prevPos = data.size();
    }

    /**
     * Removes true ISong from adapter data
     *
     * @param element true ISong to delete
     */
    public void removeElement(ISong element) {
        // i tracks the adapter position of the entry under test. Only the first match is removed.
        // Entries must be CheckableSongWrapper, or the cast throws ClassCastException. The match
        // uses the wrapper's equals against the raw ISong.
        int i = 0;
        Iterator<ICheckableSong> iterator = data.iterator();
        while (iterator.hasNext()) {
            CheckableSongWrapper next = (CheckableSongWrapper) iterator.next();
            if (next.equals(element)) {
                iterator.remove();
                notifyItemRemoved(i);
                break;
            }
            i++;
        }
        // Resynced so the next updateData notifies from the current end of the list.
        prevPos = data.size();
    }

    @Override
    protected Collection getData() {
        return data;
    }

    /**
     * Returns song list.
     */
    public List<ICheckableSong> getSongList() {
        return data;
    }

    /**
     * Changes adapter parameters.
     *
     * @param isSelectable Turns list into 'select' mode.
     * @param isEnumerate  If true, a number will appear next to song
     *                     (1.Snatch, 2.Preacher, 3.Revolver...).
     * @param isTitleBlack If true, song name will be colored black (otherwise it will be gray).
     */
    public void changeMode(boolean isSelectable, boolean withImage, boolean isEnumerate, boolean isTitleBlack) {
        // Returns early when nothing changed, which avoids a full rebind.
        if (this.isSelectable == isSelectable && this.isEnumerate == isEnumerate && this.isTitleBlack == isTitleBlack && this.withImage == withImage) {
            return;
        }
        this.isSelectable = isSelectable;
        this.isEnumerate = isEnumerate;
        this.withImage = withImage;
        this.isTitleBlack = isTitleBlack;
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // A new list rather than clear(), so holders still showing old rows keep their own list
        // instance. prevPos goes back to 0 so the next page is counted from the start.
        data = new ArrayList<>();
        prevPos = 0;
        notifyDataSetChanged();
    }

    public void setCurrentFragment(Fragment current) {
        fragment = current;
    }

    /**
     * Returns current fragment.
     */
    public Fragment getFragment() {
        return fragment;
    }
}
