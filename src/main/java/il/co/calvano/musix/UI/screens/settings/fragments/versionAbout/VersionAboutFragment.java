/*
 * Shows a settings list of version information in a RecyclerView, using the presenter and view
 * split. onCreateView inflates the layout, binds mList, sets up the adapter and then asks the
 * presenter for data. The presenter answers through attachItems. initList must run before
 * presenter.getData, because attachItems drops the items while mAdapter is null. The presenter is
 * created in initPresenter and connected to this fragment in attachPresenter.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.versionAbout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.CoreFragment;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.adapter.VersionAboutAdapter;
import il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.adapter.VersionAboutItem;
import il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.mvp.VersionAboutPresenter;
import il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.mvp.VersionAboutView;

import java.util.List;

public class VersionAboutFragment extends CoreFragment<VersionAboutPresenter> implements VersionAboutView {

    /**
     * Used as the fragment tag in start, so other code can find this fragment by its class name.
     */
    public static final String TAG = VersionAboutFragment.class.getName();
    private VersionAboutAdapter mAdapter;

    @BindView(R.id.catalog_list)
    RecyclerView mList;

    public static void start(CoreActivity activity) {
        startFragment(activity, new VersionAboutFragment(), TAG);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_list_and_progress, container, false);
        ButterKnife.bind(this, v);
        // Called after ButterKnife.bind because mList is only set once binding has run.
        updateMiniPlayerPadding(mList);
        initList();
        presenter.getData();
        return v;
    }

    private void initList() {
        // The adapter is kept across view recreation, so only the RecyclerView is set up again and
        // the existing item list stays.
        if (mAdapter == null){
            mAdapter = new VersionAboutAdapter();
        }
        mList.setLayoutManager(new LinearLayoutManager(App.get()));
        mList.setAdapter(mAdapter);
    }


    @Override
    protected Toolbar initToolBar() {
        Toolbar toolbar = super.initToolBar();
        return createToolbar(toolbar, Localization.getInstance().getAndroidSettingsTitleSettings(), null);
    }

    @Override
    public void attachItems(List<VersionAboutItem> aboutItems) {
        // Items that arrive before initList has created the adapter are dropped.
        if (mAdapter != null){
            mAdapter.setItems(aboutItems);
        }
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected VersionAboutPresenter initPresenter() {
        return new VersionAboutPresenter(this);
    }
}
