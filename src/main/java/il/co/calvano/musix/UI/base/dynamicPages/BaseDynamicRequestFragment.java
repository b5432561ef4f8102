/*
 * A dynamic-page fragment that builds its list, then asks the presenter for the content id's data
 * as soon as its view is created. initList runs first because a cached page is attached during
 * getData itself.
 */
package il.co.calvano.musix.UI.base.dynamicPages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDynamicRequestFragment<T extends BaseDynamicPagePresenter> extends BaseDynamicFragment<T> {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initList();
        presenter.getData(contentId);
        return v;
    }

    protected abstract void initList();
}
