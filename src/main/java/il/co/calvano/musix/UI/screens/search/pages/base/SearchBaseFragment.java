/*
 * Shared fragment behind each search results page. It inflates a progress bar and a list, attaches
 * the presenter supplied by the subclass, and asks it to load data into the list. The presenter
 * then drives the view through SearchPageView: it toggles progress, pushes item lists to
 * attachData, and clears the adapter. Row clicks come back through SearchBaseItemClickListener and
 * are forwarded to the presenter. The adapter is the pagination adapter the presenter pages
 * through.
 */
package il.co.calvano.musix.UI.screens.search.pages.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.pagination.IPaginationAdapter;
import il.co.calvano.musix.UI.screens.search.pages.base.adapter.SearchAdapter;
import il.co.calvano.musix.UI.screens.search.pages.base.mvp.SearchPageBasePresenter;
import il.co.calvano.musix.UI.screens.search.pages.base.mvp.SearchPageView;
import il.co.calvano.musix.UI.util.mvp.MvpFragment;

import java.util.List;

import music.tele2.ru.playercore.model.SearchItem;

abstract public class SearchBaseFragment<M extends SearchItem, T extends SearchPageBasePresenter> extends MvpFragment<T> implements SearchPageView, SearchBaseItemClickListener<M> {
    @BindView(R.id.search_progress) ProgressBar mProgress;
    @BindView(R.id.search_list_view) RecyclerView mList;
    private SearchAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_search_page, container, false);
        ButterKnife.bind(this, v);

        // The order matters here. The views are bound first, then the presenter is attached, then
        // the adapter is installed, and only after that is data requested. Because getData can
        // call attachData, mAdapter must already exist, or attachData would fail on a null
        // adapter.
        attachPresenter();
        initList();
        presenter.getData(mList);
        return v;
    }

    private void initList() {
        mAdapter = new SearchAdapter(this);
        mList.setLayoutManager(new LinearLayoutManager(App.get()));
        mList.setAdapter(mAdapter);
    }

    @Override
    public void attachData(List<SearchItem> data) {
        // updateData already reports the appended range. The following full refresh also redraws
        // rows that were there before, such as headers.
        mAdapter.updateData(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearAdapter() {
        mAdapter.clearData();
        // Setting the same adapter again makes the RecyclerView drop its current holders and
        // rebuild them from the now-empty data.
        mList.setAdapter(mAdapter);
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
        mList.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
        mList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void addRs(M item) {
        presenter.addRs(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the listener inside the adapter's shared wrapper, so any holder clicked after
        // this point sees null and no longer calls into this fragment.
        mAdapter.clear();
    }

    @Override
    public IPaginationAdapter getPaginationAdapter() {
        return mAdapter;
    }

    @Override
    public void clearAll() {}
}
