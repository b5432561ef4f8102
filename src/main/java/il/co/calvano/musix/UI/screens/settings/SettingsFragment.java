/*
 * Settings screen: a list driven by SettingsAdapter, a logout button, and dialogs for terms and
 * logout confirmation. SettingsPresenter receives this fragment both in its constructor and
 * through attachView, and calls back through the SettingsView methods to show terms, version,
 * storage or the Facebook dialog. The logout button and its divider show or hide together, decided
 * again on every resume from the login type and the network state. The adapter and any open
 * message dialog are cleaned up when the view is destroyed.
 */
package il.co.calvano.musix.UI.screens.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.CoreFragment;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.sysMessages.SysMessageDialog;
import il.co.calvano.musix.UI.models.auth.LoginType;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.screens.settings.adapter.SettingsAdapter;
import il.co.calvano.musix.UI.screens.settings.adapter.SettingsClickListener;
import il.co.calvano.musix.UI.screens.settings.dialogs.FacebookDialogFragment;
import il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.SpaceAboutFragment;
import il.co.calvano.musix.UI.screens.settings.fragments.versionAbout.VersionAboutFragment;
import il.co.calvano.musix.UI.screens.settings.mvp.SettingsPresenter;
import il.co.calvano.musix.UI.screens.settings.mvp.SettingsView;
import il.co.calvano.musix.UI.screens.splash.SplashActivity;
import il.co.calvano.musix.UI.util.connection.Connectivity;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

public class SettingsFragment extends CoreFragment<SettingsPresenter>
        implements SettingsView, SettingsClickListener {

    /**
     * Used as the fragment tag when the screen is opened from the menu.
     */
    public static final String TAG = SettingsFragment.class.getName();

    @BindView(R.id.settings_list)
    RecyclerView mList;

    @BindView(R.id.settings_divider) View mDivider;

    @BindView(R.id.settings_log_out_btn) Button mLogOut;

    /**
     * Kept across view re-creation: initList reuses it rather than building a new one.
     */
    private SettingsAdapter mAdapter;

    /**
     * Holds the open terms dialog so onDestroyView can dismiss it; the dialog's first button sets
     * it back to null.
     */
    SysMessageDialog mMessageDialog;

    public static void start(CoreActivity activity) {
        startFragmentFromMenu(activity, new SettingsFragment(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding has to happen before mLogOut is touched on the next lines, or it would still be
        // null.
        ButterKnife.bind(this, v);
        mLogOut.setText(Localization.getInstance().getAndroidSettingsBtnLogout());
        updateMiniPlayerPadding(mLogOut);
        initList();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecking on every resume picks up changes in connectivity or login type made while the
        // screen was hidden.
        checkVisibilityLogoutButton();
    }

    private void checkVisibilityLogoutButton() {
        boolean isConnected = Connectivity.isConnected(App.get());
        // The button shows only for a password login with a live connection. For example, a
        // password user who is offline sees neither the button nor the divider.
        changeLogoutButtonVisibility(MainPreferences.getInstance().getLoginType() == LoginType.PASSWORD
        && isConnected);
    }

    private void initList() {
        // A retained adapter is re-attached to this fragment instead of being rebuilt, since
        // onCreateView can run again for the same instance.
        if (mAdapter == null) {
            mAdapter = new SettingsAdapter(this);
        } else {
            mAdapter.attach(this);
        }
        mList.setLayoutManager(new LinearLayoutManager(App.get()));
        mList.setAdapter(mAdapter);
    }

    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected SettingsPresenter initPresenter() {
        return new SettingsPresenter(this);
    }

    @Override
    protected Toolbar initToolBar() {
        return createToolbar(super.initToolBar(),
                Localization.getInstance().getAndroidSettingsTitleSettings(), null);
    }

    @Override
    protected Toolbar createToolbar(Toolbar toolbar, String title, String subtitle) {
        return super.createToolbar(toolbar, title, subtitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismissing here keeps the dialog from outliving the view it was opened from.
        if (mMessageDialog != null) {
            mMessageDialog.dismiss();
        }

        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    @Override
    public void showTos() {
        // the terms popup differs by account type
        int messageId = MainPreferences.getInstance().getAccountType().equals("CCIL") ? 2 : 2325;

        // The dialog is built on the static CoreActivity.sActivity rather than this fragment's
        // context.
        mMessageDialog = new SysMessageDialog.Builder()
                .setPopUp(messageId)
                .setContext(CoreActivity.sActivity)
                .setClickFirst((dialog, sysMessage) -> {
                    mMessageDialog = null;

                    if (dialog != null)
                        dialog.dismiss();
                })
                .build();
        // The builder may return null, so the dialog is shown only when one was built.
        if (mMessageDialog != null) {
            mMessageDialog.show();
        }
    }

    @OnClick(R.id.settings_log_out_btn)
    public void logoutClick() {

        final SysMessageDialog sysMessageDialog = new SysMessageDialog.Builder()
                .setContext(getContext())
                .setPopUp(2583)
                .setClickFirst((dialog, sysMessage) -> {
                    // The dialog is closed first, then the session is cleared, and only after that
                    // does the app restart at the splash screen.
                    dialog.cancel();
                    App.get().logout();
                    SplashActivity.start(CoreActivity.sActivity);
                })
                .setClickSecond((dialog, sysMessage) -> dialog.cancel())
                .build();

        if (sysMessageDialog != null) {
            sysMessageDialog.show();
        }
    }

    @Override
    public void showVersionAbout() {
        VersionAboutFragment.start(CoreActivity.sActivity);
    }

    @Override
    public void showStorage() {
        SpaceAboutFragment.start(CoreActivity.sActivity);
    }

    @Override
    public void showFacebookDialog() {
        FacebookDialogFragment.show(getActivity().getSupportFragmentManager());
    }

    private void changeLogoutButtonVisibility(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden button and divider take no room in the layout.
        mLogOut.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
