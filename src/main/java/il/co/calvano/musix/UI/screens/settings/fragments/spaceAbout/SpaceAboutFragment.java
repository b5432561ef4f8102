/*
 * Settings screen that lists rows from the presenter, each with an optional switch and two bars.
 * onCreateView binds the list and builds a fresh SpaceAboutItemModel with this fragment as its
 * change listener. It then attaches the model to the adapter and asks the presenter for data. The
 * presenter answers through attachItems with the rows and through updateProgress with values,
 * which go into the model's replay stream that the holders subscribe to. User moves in a row come
 * back through the listener methods and are forwarded to the presenter, and onDestroyView clears
 * the model.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout;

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
import il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter.SpaceAboutAdapter;
import il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter.SpaceAboutChangeListener;
import il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter.SpaceAboutItem;
import il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter.SpaceAboutItemModel;
import il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter.SpaceChangingItem;
import il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.mvp.SpaceAboutPresenter;
import il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.mvp.SpaceAboutView;

import java.util.List;

public class SpaceAboutFragment extends CoreFragment<SpaceAboutPresenter> implements SpaceAboutView,
        SpaceAboutChangeListener {

    public final static String TAG = SpaceAboutFragment.class.getName();
    private SpaceAboutAdapter mAdapter;
    private SpaceAboutItemModel mModel;

    @BindView(R.id.catalog_list)
    RecyclerView mList;

    public static void start(CoreActivity activity) {
        startFragment(activity, new SpaceAboutFragment(), SpaceAboutFragment.TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_list_and_progress, container, false);
        ButterKnife.bind(this, root);
        updateMiniPlayerPadding(mList);
        // The list and adapter must exist before getData, because attachItems drops items while
        // the adapter is null.
        initList();
        presenter.getData();
        return root;
    }

    private void initList() {
        // A new model is made each time the view is created, because onDestroyView clears the old
        // one's listener and subscriptions. An adapter kept from an earlier view of this fragment
        // instance gets the new model instead of being rebuilt.
        mModel = new SpaceAboutItemModel(this);
        if (mAdapter == null) {
            mAdapter = new SpaceAboutAdapter(mModel);
        } else {
            mAdapter.attachModel(mModel);
        }
        mList.setLayoutManager(new LinearLayoutManager(App.get()));
        mList.setAdapter(mAdapter);
    }

    @Override
    protected
    @Nullable
    Toolbar initToolBar() {
        return createToolbar(super.initToolBar(), Localization.getInstance().getAndroidSettingsTitleSettings(), null);
    }

    @Override
    public void attachItems(List<SpaceAboutItem> items) {
        // Items that arrive before initList has created the adapter are ignored.
        if (mAdapter != null) {
            mAdapter.attachItems(items);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing disposes every row subscription and drops this fragment as listener, so rows of
        // the destroyed view stop calling the presenter.
        if (mModel != null) {
            mModel.clear();
        }
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected SpaceAboutPresenter initPresenter() {
        return new SpaceAboutPresenter(this);
    }

    @Override
    public void onProgressChanging(int type, int progress) {
        // Listener calls can come from rows at any time, so a missing presenter is skipped instead
        // of throwing.
        if (presenter != null) {
            presenter.progressChanging(type, progress);
        }
    }

    @Override
    public void onSwitchStateChanged(int type, boolean checked) {
        presenter.onSWitchStateChanged(type,checked);
    }

    @Override
    public void updateProgress(SpaceChangingItem item) {
        // Values pushed here are also replayed to rows that bind later, so a row scrolled into
        // view after an update still shows it.
        if (mModel != null) {
            mModel.updateItem(item);
        }
    }
}
