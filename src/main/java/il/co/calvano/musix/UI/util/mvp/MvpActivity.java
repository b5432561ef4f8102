package il.co.calvano.musix.UI.util.mvp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity counterpart of MvpFragment: creates the presenter once per activity instance.
 */
public abstract class MvpActivity<T extends BasePresenter> extends AppCompatActivity {

    protected T presenter;

    protected abstract T initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the subclass code after super.onCreate runs, so subclasses can use the
        // presenter from there on.
        presenter = initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
