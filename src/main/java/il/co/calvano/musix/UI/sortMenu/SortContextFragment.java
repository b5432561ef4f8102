/*
 * Shows a bottom-anchored dialog with two sort choices, by date and by name, plus a close button,
 * and reports the chosen sort to the fragment that opened it. start() puts the current sort column
 * into the arguments, registers the caller as target fragment and shows the dialog. onCreateView
 * binds the views, reads that column, sets up the window and marks the current choice with a check
 * image. Each click handler passes null for date or SortTypes.NAME to the target, if it implements
 * SortMenuListener, and then dismisses the dialog.
 */
package il.co.calvano.musix.UI.sortMenu;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.contextMenu.adapter.ContextAdapter;
import il.co.calvano.musix.UI.models.localization.Localization;

public class SortContextFragment extends DialogFragment {
    public static final String TAG = SortContextFragment.class.getName();
    public static final String SORT_TYPE = "sort_type";
    protected ContextAdapter mAdapter;
    protected String sortColumn;
    @BindView(R.id.sort_element_one)
    View viewSortDate;
    @BindView(R.id.sort_element_two)
    View viewSortName;
    @BindView(R.id.exit_popup_btn)
    View viewExitPopupBtn;

    /**
     * The caller's current sort column is passed as-is, so null means date order; the target is
     * registered with request code 1 and the dialog is shown under TAG.
     */
    public static void start(CoreActivity baseActivity, Fragment targetFragment, String sortColumn) {
        Bundle args = new Bundle();
        SortContextFragment contextMenuFragment = new SortContextFragment();
        args.putString(SORT_TYPE, sortColumn);
        contextMenuFragment.setArguments(args);
        contextMenuFragment.setTargetFragment(targetFragment, 1);
        contextMenuFragment.show(baseActivity.getSupportFragmentManager(), TAG);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_context_favorites_menu, container, false);
        ButterKnife.bind(this, rootView);
        // Order matters: binding must come before initView touches the views, and getArgs must run
        // first because initView reads sortColumn to place the check mark.
        getArgs();
        initWindow();
        initView();
        return rootView;
    }

    protected void getArgs() {
        if (getArguments() != null) {
            sortColumn = getArguments().getString(SORT_TYPE, null);
        }
    }

    private void initWindow() {
        // The title feature is requested here, before the dialog's content is set, because Android
        // rejects requestFeature once content has been added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        // Clears only the dim flag and keeps the other window flags, so the screen behind the
        // sheet is not darkened.
        windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
    }

    private void initView() {
        ((TextView) viewSortDate.findViewById(R.id.sort_text)).setText(Localization.getInstance().getAndroidCommonItemSortByDate());
        ((TextView) viewSortName.findViewById(R.id.sort_text)).setText(Localization.getInstance().getAndroidCommonItemSortByABC());
        ((Button) viewExitPopupBtn.findViewById(R.id.exit_popup_btn)).setText(Localization.getInstance().getAndroidCommonLabelCloseBtn());
        // Any non-null column, not just SortTypes.NAME, checks the name row; null checks the date
        // row.
        if (sortColumn == null) {
            viewSortDate.findViewById(R.id.sort_check_image).setVisibility(View.VISIBLE);
        } else {
            viewSortName.findViewById(R.id.sort_check_image).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Window animations are set in onStart, when the dialog window exists, so the sheet
            // slides up on show and down on dismiss.
            getDialog().getWindow().setWindowAnimations(R.style.Animation_WindowSlideUpDown);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background lets only the inflated layout's own background show
        // around the sheet.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    @OnClick(R.id.sort_element_one)
    public void sortClickDate() {
        // If there is no target or it does not implement SortMenuListener, the choice is dropped
        // but the dialog still closes.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof SortMenuListener) {
            ((SortMenuListener) targetFragment).changeSortType(null);
        }
        close();
    }

    @OnClick(R.id.sort_element_two)
    public void sortClickName() {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof SortMenuListener) {
            ((SortMenuListener) targetFragment).changeSortType(SortTypes.NAME);
        }
        close();
    }

    @OnClick(R.id.exit_popup_btn)
    public void close() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter's contents when the view goes away, if an adapter was set.
        if (mAdapter != null)
            mAdapter.clear();
    }
}
