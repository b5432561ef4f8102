/*
 * Base fragment for paged list screens. After the parent creates the view, onCreateView runs the
 * optional initModel hook and the required initList hook. It then shows progress, asks the
 * presenter to start paging against mHomeRecycler and registers observers. onDestroyView
 * unregisters those observers, so the register and unregister hooks work as a pair.
 */
package il.co.calvano.musix.UI.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.calvano.musix.UI.base.dynamicPages.BaseDynamicFragment;

public abstract class BasePaginationFragment<T extends BasePaginationPresenter, M>
        extends BaseDynamicFragment<T> implements PaginationView<M> {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initModel();
        initList();
        showProgress();

        // This call comes after initList, so any list setup is finished before the presenter binds
        // pagination to mHomeRecycler.
        presenter.getData(mHomeRecycler);
        registerObservers();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterObservers();
    }

    protected void initModel() {}

    protected abstract void initList();

    protected void registerObservers() {}

    protected void unregisterObservers() {}
}
