/*
 * Shared hub between the fragment and the rows. updateItem pushes SpaceChangingItems into a replay
 * subject that keeps the last 20. subscribe gives each row type a feed filtered to that type and
 * keeps at most one tracked subscription per type. clear drops the listener and disposes all
 * tracked subscriptions, while the subject stays usable.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter;

import android.util.SparseArray;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.ReplaySubject;

public class SpaceAboutItemModel {

    private transient ReplaySubject<SpaceChangingItem> model;
    private SparseArray<Disposable> disposableMap;
    private SpaceAboutChangeListener changeListener;

    public SpaceAboutItemModel(SpaceAboutChangeListener listener) {
        // With a buffer of 20, a late subscriber sees only the last 20 pushes. If 25 values arrive
        // and a type's last one was the 3rd, a row of that type bound afterwards gets nothing
        // replayed.
        model = ReplaySubject.createWithSize(20);
        disposableMap = new SparseArray<>();
        this.changeListener = listener;
    }

    public void setChangeListener(SpaceAboutChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public SpaceAboutChangeListener getChangeListener() {
        return changeListener;
    }

    public Disposable subscribe(int type, Consumer<SpaceChangingItem> onNext) {
        // A type's earlier feed is disposed first, so two rows bound to the same type leave only
        // the newest one updating.
        Disposable d = disposableMap.get(type);
        if (d != null) {
            d.dispose();
        }
        d =
                model
                        .filter(spaceChangingItem -> spaceChangingItem.type == type)
                        .subscribe(onNext, Throwable::printStackTrace);
        disposableMap.put(type, d);
        return d;
    }

    public void clear() {
        changeListener = null;
        // Every tracked feed is disposed before the map is emptied, so none keeps pushing into
        // views of a destroyed screen.
        for (int i = 0; i < disposableMap.size(); i++) {
            disposableMap.valueAt(i).dispose();
        }
        disposableMap.clear();
    }

    public void updateItem(SpaceChangingItem item) {
        model.onNext(item);
    }
}
