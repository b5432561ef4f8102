/*
 * View side of paging: it receives the full accumulated list on each update and exposes the
 * adapter whose loader the presenter hides after a page or an error.
 */
package il.co.calvano.musix.UI.base;

import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.util.mvp.BaseView;

import java.util.List;

public interface PaginationView<T> extends BaseView {
    void attachData(List<T> data);

    IPaginationAdapter getPaginationAdapter();
}
