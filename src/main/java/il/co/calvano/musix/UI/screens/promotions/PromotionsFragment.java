/*
 * Shows a promotions page built from an optional banner and a server answer. start stores the
 * Banner as JSON in the arguments and getArgs restores it. The answer later reaches attachData,
 * which creates the adapter once. onDestroyView destroys the adapter's cached presenters and
 * onResume drops them, while initList binds an existing adapter to a recreated list.
 */
package il.co.calvano.musix.UI.screens.promotions;

import android.os.Bundle;

import com.google.gson.Gson;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.base.dynamicPages.BaseDynamicRequestFragment;
import il.co.calvano.musix.UI.models.banner.Banner;
import il.co.calvano.musix.UI.models.promotions.PromotionsAnswer;
import il.co.calvano.musix.UI.screens.promotions.adapter.PromotionsAdapter;
import il.co.calvano.musix.UI.screens.promotions.mvp.PromotionsPresenter;
import il.co.calvano.musix.UI.screens.promotions.mvp.PromotionsView;
import il.co.calvano.musix.UI.util.view.list.DoubleCacheLinearLayoutManager;

public class PromotionsFragment extends BaseDynamicRequestFragment<PromotionsPresenter>
        implements PromotionsView {

    public final static String TAG = PromotionsFragment.class.getName();
    PromotionsAdapter mPromotionsAdapter;

    /**
     * Stays null when no banner argument was passed, in which case the adapter shows no banner
     * row.
     */
    protected Banner banners;

    public static void start(CoreActivity activity, int layoutId, int recyclerId, String title, Banner bannerModel,
                             boolean addToStack) {
        PromotionsFragment fragment = new PromotionsFragment();

        Bundle args = new Bundle();
        // Stored as a JSON string under "banner", the same key getArgs reads it back from.
        args.putString("banner", new Gson().toJson(bannerModel, Banner.class));
        start(activity, layoutId, recyclerId, title, addToStack, args, fragment, TAG);
    }

    @Override
    protected boolean getArgs() {
        // Stops early when the base class rejects the arguments, leaving banners unset.
        if (!super.getArgs()) {
            return false;
        }
        String bannerString = getArguments().getString("banner");
        if (bannerString != null) {
            banners = new Gson().fromJson(bannerString, Banner.class);
        }
        return true;
    }

    @Override
    protected PromotionsPresenter initPresenter() {
        return new PromotionsPresenter(this);
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected void initList() {
        // Does nothing until attachData has built the adapter; afterwards it binds the same
        // adapter, with its cached presenters, to the list again.
        if (mPromotionsAdapter != null) {
            DoubleCacheLinearLayoutManager layoutManager = new DoubleCacheLinearLayoutManager(getActivity());
            mHomeRecycler.setLayoutManager(layoutManager);
            mHomeRecycler.setAdapter(mPromotionsAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        // Calls onDestroy on the cached presenters but keeps them cached; resetData in onResume is
        // what empties the cache.
        if (mPromotionsAdapter != null) {
            mPromotionsAdapter.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPromotionsAdapter != null) {
            mPromotionsAdapter.resetData();
        }
    }

    @Override
    public void attachData(PromotionsAnswer answer) {
        // Only the first answer is used; later answers are ignored while the adapter exists.
        if (mPromotionsAdapter == null) {
            DoubleCacheLinearLayoutManager layoutManager = new DoubleCacheLinearLayoutManager(getActivity());
            mHomeRecycler.setLayoutManager(layoutManager);
            mPromotionsAdapter = new PromotionsAdapter(banners, answer);
            mHomeRecycler.setAdapter(mPromotionsAdapter);
        }
    }
}
