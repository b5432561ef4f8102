/*
 * Serves a banner fixed at construction. Each getData passes that same object straight to the
 * view, with no loading step and nothing to release in onDestroy.
 */
package il.co.calvano.musix.UI.dynamicLists.banner;

import il.co.calvano.musix.UI.dynamicLists.HolderPresenter;
import il.co.calvano.musix.UI.dynamicLists.HolderView;
import il.co.calvano.musix.UI.models.banner.Banner;

public class BannerPresenter implements HolderPresenter<Banner> {

    private Banner banner;

    public BannerPresenter(Banner banner){
        this.banner = banner;
    }

    @Override
    public void getData(HolderView<Banner> view) {
        view.attachData(banner);
    }


    @Override
    public void onDestroy() {

    }
}
