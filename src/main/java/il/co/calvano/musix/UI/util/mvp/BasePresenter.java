/*
 * Base presenter holding its view, its model and a CompositeDisposable for Rx subscriptions.
 * Subclasses register subscriptions through add so that onDestroy disposes them together and
 * detaches the view.
 */
package il.co.calvano.musix.UI.util.mvp;

import il.co.calvano.musix.UI.util.rx.AppRxSchedulers;
import il.co.calvano.musix.UI.util.rx.RxSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V extends BaseView, M extends BaseModel> {

    protected V view;
    protected M model;
    protected CompositeDisposable subscriptions;
    protected RxSchedulers rxSchedulers = AppRxSchedulers.getInstance();

    public BasePresenter(M model, V view) {
        this.view = view;
        this.model = model;
        this.subscriptions= new CompositeDisposable();
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void onDestroy() {
        // clear disposes the current subscriptions but leaves the composite usable, so a presenter
        // that MvpFragment reuses for a recreated view can still add new ones.
        subscriptions.clear();
        view = null;
    }

    protected void add(Disposable disposable) {
        subscriptions.add(disposable);
    }

}
