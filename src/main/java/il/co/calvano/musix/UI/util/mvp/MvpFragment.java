/*
 * Fragment base that keeps a presenter across view recreation. The presenter is created once,
 * rebound on later views, and has onDestroy called whenever the view is destroyed.
 */
package il.co.calvano.musix.UI.util.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class MvpFragment<T extends BasePresenter> extends Fragment {

    protected T presenter;

    protected abstract T initPresenter();

    protected abstract void attachPresenter();

    public interface ITutorialFragment {
        void openTutorialPage();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only the first view creation builds the presenter. Later ones keep the instance and call
        // attachPresenter so the subclass can rebind it, for example through attachView.
        if (presenter == null) {
            presenter = initPresenter();
        } else {
            attachPresenter();
        }
        if (this instanceof ITutorialFragment) {
            ITutorialFragment tutorialFragment = (ITutorialFragment) this;
            // A Handler on the current thread's looper opens the tutorial page 500 ms after the
            // view is created, once for each view creation.
            new Handler().postDelayed(() -> tutorialFragment.openTutorialPage(), 500);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // This runs on every view destruction, not only on final destruction, so it clears the
            // presenter's subscriptions and view each time.
            presenter.onDestroy();
        }
    }
}
