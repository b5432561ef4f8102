/*
 * Declares the data a catalog presenter reads, keyed by a content id: the header item with a
 * count, one page of songs starting at an offset, and all songs with a count, each delivered as an
 * Observable.
 */
package il.co.calvano.musix.UI.base.catalog.mvp;

import android.util.Pair;

import il.co.calvano.musix.UI.util.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import music.tele2.ru.playercore.model.CatalogItemInterface;
import music.tele2.ru.playercore.model.ISong;

public abstract class BaseCatalogModel<Item extends CatalogItemInterface> extends BaseModel {
    public abstract Observable<Pair<Item,Integer>> getHeaderModel(int id);
    public abstract Observable<List<ISong>> getSongs(int id, int offset);
    public abstract Observable<Pair<List<ISong>, Integer>> getAllSongs(int id);
}
