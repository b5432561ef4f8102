/*
 * Hosts the app's main screen: it wires the navigation drawer, toolbar and mini player, and swaps
 * content fragments according to the type string of a menu Content item. On creation it reads the
 * offline flag from the launch intent, starts favorites and download sync, and sets up the
 * player-open delegate once. It then opens a push destination, a shared element or the first menu
 * item, in that order of preference. A static sActivity reference points at the latest created or
 * resumed instance and is used by the static helpers and by push handling. A network receiver,
 * registered from onResume to onPause, switches offline mode on and off: losing the connection
 * shows a popup once and then the offline song list, and regaining it returns to the home page or
 * restarts login through the splash screen.
 */
package il.co.calvano.musix.UI;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.custom.player.MiniPlayer;
import il.co.calvano.musix.UI.custom.player.MiniPlayerVisibilityListener;
import il.co.calvano.musix.UI.custom.sysMessages.SysMessageDialog;
import il.co.calvano.musix.UI.downloadOffline.util.DownloadUtil;
import il.co.calvano.musix.UI.downloadOffline.util.recoverUtil.DownloadRecoverUtil;
import il.co.calvano.musix.UI.models.Content;
import il.co.calvano.musix.UI.models.navMenu.RootNavigationMenu;
import il.co.calvano.musix.UI.models.sysMessages.SysMessage;
import il.co.calvano.musix.UI.navDrawer.NavDrawerHolder;
import il.co.calvano.musix.UI.navDrawer.NavDrawerView;
import il.co.calvano.musix.UI.navDrawer.NavigationMenu;
import il.co.calvano.musix.UI.push.NotificationsUtil;
import il.co.calvano.musix.UI.screens.favorites.album.FavoritesAllAlbumFragment;
import il.co.calvano.musix.UI.screens.favorites.artist.FavoritesAllArtistFragment;
import il.co.calvano.musix.UI.screens.favorites.playlist.FavoritesAllPlaylistFragment;
import il.co.calvano.musix.UI.screens.favorites.song.FavoritesAllSongsFragment;
import il.co.calvano.musix.UI.screens.genreMoodList.GenreMoodListFragment;
import il.co.calvano.musix.UI.screens.offline.album.OfflineAllAlbumFragment;
import il.co.calvano.musix.UI.screens.offline.playlist.OfflineAllPlaylistFragment;
import il.co.calvano.musix.UI.screens.offline.song.OfflineAllSongFragment;
import il.co.calvano.musix.UI.screens.player.PlayerOpenDelegate;
import il.co.calvano.musix.UI.screens.promotions.PromotionsFragment;
import il.co.calvano.musix.UI.screens.radioList.RadioListFragment;
import il.co.calvano.musix.UI.screens.search.SearchFragment;
import il.co.calvano.musix.UI.screens.settings.SettingsFragment;
import il.co.calvano.musix.UI.screens.splash.SplashActivity;
import il.co.calvano.musix.UI.share.DeepLinkActivity;
import il.co.calvano.musix.UI.share.ShareOpenFragmentHelper;
import il.co.calvano.musix.UI.syncManagers.FavSyncManager;
import il.co.calvano.musix.UI.tutorials.TutorialCreator;
import il.co.calvano.musix.UI.util.connection.Connectivity;
import il.co.calvano.musix.UI.util.connection.NetworkStateReceiver;
import il.co.calvano.musix.UI.util.connection.NetworkStateReceiverListener;
import il.co.calvano.musix.UI.util.keyboard.KeyboardVisibilityEvent;
import il.co.calvano.musix.UI.util.permission.PermissionManager;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import java.util.ArrayList;
import java.util.List;

import music.tele2.ru.playercore.main.PlayerController;

/**
 * Core activity. Main place which provides navigation to other screens.
 */

public class CoreActivity extends AppCompatActivity implements NavDrawerView, NetworkStateReceiverListener {

    /**
     * Reassigned in both onCreate and onResume, so it refers to the instance that was created or
     * resumed most recently; isOffline and handlePush read state through it.
     */
    public static CoreActivity sActivity;

    @BindView(R.id.main_drawer)
    DrawerLayout drawerLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Public so that other classes can reach the drawer's list directly; getNawRecycler returns
     * this same view.
     */
    @BindView(R.id.drawer_recycler)
    public RecyclerView mNavigationRecycler;

    @BindView(R.id.search_field_button)
    public Button mNawSearchButton;

    @BindView(R.id.main_content)
    View mMainContent;

    @BindView(R.id.drawer_content)
    RelativeLayout mLayout;

    /**
     * Shown and hidden by openMiniPlayer, hideMiniPlayer and the keyboard listener; fragments
     * follow its visibility through addMiniPlayerCallback.
     */
    @BindView(R.id.mini_player)
    public MiniPlayer mMiniPlayer;

    @BindView(R.id.activity_core_main_content)
    FrameLayout mMainFrame;

    public final List<View> menuItemGroupViews = new ArrayList<>();

    /**
     * Intent extra that asks for the full player to be opened, either on creation or when an
     * intent is delivered through onNewIntent.
     */
    public static final String PLAYER_FLAG                      = "player_flag";
    /**
     * Intent extra set only by startOffline; getArgs copies it into mIsOffline before the drawer
     * holder is built.
     */
    private static final String OFFLINE_FLAG                    = "offline_flag";

    private NavDrawerHolder                 mNavDrawerHolder;
    /**
     * True while the activity is in offline mode; it starts from the launch intent and is then
     * switched by the two network callbacks.
     */
    private boolean                         mIsOffline                                  = false;
    /**
     * Set only when the offline song list is opened, and cleared by every startNewPage call; the
     * network callbacks check it so the offline song list is not opened twice in a row.
     */
    private boolean                         mOfflineViewOpened                          = false;
    /**
     * Remembers whether the mini player was visible at the moment the keyboard opened, so that
     * closing the keyboard only brings back a player that was showing before.
     */
    private boolean                         isMiniPlayerOpenedBeforeKeyboardVisible     = false;

    public NetworkStateReceiver networkStateReceiver;
    /**
     * Static, so it survives across activity instances: once the no-connection popup has been
     * shown, later losses of connection skip the popup and go straight to the offline songs.
     */
    private static boolean      isOfflineMessageDisplayed                               = false;
    public boolean              mIsActive;

    private SysMessageDialog                noConnectionDialog;

    /**
     * Set to true in onResume and to false in onPause of this activity only;
     * isAnyActivityRunningInForeGround reports this value.
     */
    private static boolean                  sAnyActivityInForeground    = false;

    private KeyboardVisibilityEvent                         mKeyboardVisibilityEvent;
    private DownloadRecoverUtil                             downloadRecoverUtil;

    /**
     * Stored from outside this class and consumed once by handlePush, which clears it before
     * deciding whether it holds a usable destination.
     */
    public static Intent sPushIntent;

    /**
     * CLEAR_TASK together with NEW_TASK removes every activity already in the task, so this
     * instance becomes the task root; the calling activity finishes itself as well.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CoreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Unlike start, this omits CLEAR_TASK and passes OFFLINE_FLAG as true, so the new instance
     * builds the drawer and its first page in offline mode.
     */
    public static void startOffline(Activity activity) {
        Intent intent = new Intent(activity, CoreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(OFFLINE_FLAG, true);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Initialize core activity property and all main elements.<br>
     * @param savedInstanceState restore data. Don't save anything here!
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else runs, so the helpers called below that go through
        // sActivity, such as handlePush, already see this instance.
        sActivity = this;
        setContentView(R.layout.activity_core);
        // Must run before the NavDrawerHolder is built, because that constructor receives
        // mIsOffline, which getArgs fills from the intent.
        getArgs();
        // Binds the annotated views from the layout that was set above; the toolbar and drawer
        // fields stay null until this call.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        mNavDrawerHolder = new NavDrawerHolder(this, mIsOffline);
        setKeyboardOpenListener();
        // Starts favorites sync, including its repeating part, which onDestroy stops again.
        startSync();
        initPlayerOpenDelegate();

        networkStateReceiver = new NetworkStateReceiver(this);
        networkStateReceiver.addListener(this);

        Log.i("PUSH_DEBUG", "CoreActivity onCreate - handlePush");

        // Only one initial screen is opened: a push destination first, otherwise a pending shared
        // element, and only when neither applies, the first menu item without adding it to the
        // back stack.
        boolean needOpenFirstFragment = true;
        if (handlePush()) {
            needOpenFirstFragment = false;
        } else if (ShareOpenFragmentHelper.isSharedElementExists()) {
            ShareOpenFragmentHelper.openFragment(this);
            needOpenFirstFragment = false;
        }

        if (needOpenFirstFragment)
            startFirstFragment(true);
        // Opening the player is independent of which page was chosen above, so it can appear on
        // top of any of them.
        if (getIntent().getBooleanExtra(PLAYER_FLAG, false))
            PlayerOpenDelegate.openPlayerIfNeeded(this, true);

        downloadRecoverUtil = new DownloadRecoverUtil();
        downloadRecoverUtil.recover();
    }

    /**
     * Returns true only when a push destination was opened. The push data is read either from a
     * nested intent under ACTION_INTENT_EXTRA or, when that is absent, straight from the push
     * intent under different keys.
     */
    private boolean handlePush() {
        if (sPushIntent == null) return false;

        String campaignId;
        String inAppDestinationType;
        String inAppParam;
        Intent inAppIntent = sPushIntent.getParcelableExtra("ACTION_INTENT_EXTRA");
        if (inAppIntent == null) {
            Log.i("PUSH_DEBUG", "inAppActionIntent == null - try direct access");
            inAppIntent = sPushIntent;
            campaignId = inAppIntent.getStringExtra("campaign_id");
            inAppDestinationType = inAppIntent.getStringExtra("param2");
            inAppParam = inAppIntent.getStringExtra("param4");
        } else {
            Log.i("PUSH_DEBUG", "inAppActionIntent != null");
            campaignId = inAppIntent.getStringExtra("CAMPAIGN_ID_EXTRA");
            inAppDestinationType = inAppIntent.getStringExtra("IN_APP_TYPE_EXTRA");
            inAppParam = inAppIntent.getStringExtra("IN_APP_ENTITY_ID_EXTRA");
        }
        // Cleared before the fields are checked, so an incomplete push is dropped rather than
        // retried. The onResume call that follows onCreate therefore returns false at once.
        sPushIntent = null;
        // All three values are required; if any of them is missing, nothing is opened and the
        // caller falls back to its default screen.
        if (campaignId == null || inAppDestinationType == null || inAppParam == null) {
            Log.i("PUSH_DEBUG", "No Push opened: inAppActionIntent null - TRUE"
                    + " DeepLinkActivity.type null - " + (DeepLinkActivity.type == null ? "TRUE" : "FALSE"));
            return false;
        }
        DeepLinkActivity.EntityType entityType = DeepLinkActivity.EntityType.fromString(inAppDestinationType);
        // The entity id arrives as a string extra and must hold a decimal integer, for example
        // "1234" gives the model id 1234.
        int modelId = Integer.parseInt(inAppParam);
        ShareOpenFragmentHelper.openFragmentByTypeWithId(sActivity, entityType, modelId);
        // The campaign is reported as opened only after the destination fragment has been
        // requested.
        NotificationsUtil.postNotificationOpened(campaignId);
        return true;
    }

    /**
     * Guarded by a static flag kept on PlayerController, so a second activity instance skips the
     * setup; onDestroy resets the flag so the next instance sets it up again.
     */
    private void initPlayerOpenDelegate() {
        Log.i("PLAYER_DEBUG", "CoreActivity.initPlayerOpenDelegate");
        if (PlayerController.sPlayerDelegateInitialized) {
            Log.e("PLAYER_DEBUG", "CoreActivity.initPlayerOpenDelegate - sPlayerDelegateInitialized: TRUE");
            return;
        }
        Log.i("PLAYER_DEBUG", "CoreActivity.initPlayerOpenDelegate - start init");
        PlayerOpenDelegate.init();
        PlayerController.sPlayerDelegateInitialized = true;
        // Lets the player ask DownloadUtil whether a track has been downloaded.
        PlayerController.getInstance().setDownloadStatusChecker(DownloadUtil.getInstance());
    }


    /**
     * Also called from clickHomeButton, so every return to the home page starts a new full
     * favorites sync and a new download sync with the database.
     */
    private void startSync() {
        FavSyncManager.getInstance().syncAll().startRepeatSync();
        DownloadUtil.getInstance().syncWithDb();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flag is read before the extra is overwritten on the next line, so the decision uses
        // the value the sender supplied.
        boolean isPlayerOpen = intent.getBooleanExtra(PLAYER_FLAG, false);
        intent.putExtra(PLAYER_FLAG, true);
        if (isPlayerOpen)
            PlayerOpenDelegate.openPlayerIfNeeded(this, true);
    }


    /**
     * Get arguments passed by intent.<br>
     * Reads the offline mode flag.
     */

    public void getArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            mIsOffline = intent.getBooleanExtra(OFFLINE_FLAG, false);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Any exception thrown by the superclass onResume is logged and swallowed, so the
        // registration and push handling below still run.
        try {
            super.onResume();
        } catch (Exception ex) {
            Log.e("AUTH_DEBUG", "CoreActivity.onResume: exception - " + ex.getMessage());
            ex.printStackTrace();
        }
        sAnyActivityInForeground = true;
        mIsActive = true;
        // Makes the resumed instance the one the static helpers use, even when another instance
        // was created later.
        sActivity = this;
        // Paired with unregisterReceiver in onPause, so network callbacks reach this activity only
        // while it is in the foreground.
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Log.i("PUSH_DEBUG", "CoreActivity onResume - handlePush");
        // Handles a push that arrived while this activity already existed; the call does nothing
        // when sPushIntent is null.
        handlePush();
    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause, matching the registration that onResume makes after
        // super.onResume.
        unregisterReceiver(networkStateReceiver);
        super.onPause();
        mIsActive = false;
        sAnyActivityInForeground = false;
    }

    @Override
    protected void onDestroy() {
        // The receiver was unregistered in onPause; this also detaches the activity as its
        // listener and drops the reference.
        networkStateReceiver.removeListener(this);
        networkStateReceiver = null;
        removeKeyboardOpenListener();

        if (mNavDrawerHolder != null)
            mNavDrawerHolder.release();

        super.onDestroy();
        // Cleared after super.onDestroy so that the next CoreActivity instance runs
        // initPlayerOpenDelegate again.
        PlayerController.sPlayerDelegateInitialized = false;
        FavSyncManager.getInstance().stopRepeatSync();
        downloadRecoverUtil = null;
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Puts a fixed string entry into outState before the superclass saves, so the saved bundle
        // always holds at least one entry.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Same fixed entry as in the two-argument overload, for the single-bundle save path.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Start fragment by first menu item.<br>
     * @param skipBackStack - is true - new fragment will be initialized and not added to back stack.<br>
     *                      false - fragment will be added to back stack.<br>
     * @see #startNewPage(int, Content, boolean)
     */

    public void startFirstFragment(boolean skipBackStack) {
        // The menu is chosen by the current offline mode. An empty menu, or an empty first group,
        // only logs and returns, which leaves the content frame unchanged.
        List<RootNavigationMenu> navigationMenu = NavigationMenu.getCurrentMenuElements(mIsOffline);
        if (navigationMenu.size() == 0) {
            Log.e("MENU_DEBUG", "CoreActivity.startFirstFragment: no menu");
            return;
        }
        final RootNavigationMenu rootNavigationMenu = navigationMenu.get(0);
        List<Content> content = rootNavigationMenu.getChilds();
        if (content.size() == 0) {
            Log.e("MENU_DEBUG", "CoreActivity.startFirstFragment: no childs");
            return;
        }
        // Frame id 1 is the value every caller in this class passes as mainFrameId.
        startNewPage(1, content.get(0), skipBackStack);
    }

    /**
     * Start fragment by menu item.<br>
     * @param content - concrete menu item.
     * @see #startNewPage(int, Content, boolean)
     */
    public void startNewPage(int mainFrameId, Content content) {
        // Convenience overload that always adds the new page to the back stack.
        startNewPage(mainFrameId, content, false);
    }

    public void openSearchFragment(Bundle args) {
        SearchFragment.start(this, args);
    }

    /**
     * Start fragment with produce transaction.<br>
     *
     * @param mainFrameId - frame for adding the transaction
     * @param content     - concrete menu item content for open.
     * @param skipBackStack - need to add the fragment to back stack?
     */
    public void startNewPage(int mainFrameId, Content content, boolean skipBackStack) {
        // Reset on every navigation; only the downloaded-songs case sets it again, so the network
        // callbacks can tell whether the offline song list is the page on screen.
        mOfflineViewOpened = false;
        // Dispatches on the Content type string. Genre and mood packages share one fragment and
        // receive the type to tell them apart; the offline playlist, offline album and settings
        // screens ignore mainFrameId and skipBackStack; an unknown type opens nothing.
        switch (content.getType()) {
            case "PromotionPackage":
                PromotionsFragment.start(this, mainFrameId, content.getId(), content.getName(), content.getBanner(), skipBackStack);
                break;
            case "RadioPackage":
                RadioListFragment.start(this, mainFrameId, content.getId(), content.getName(), skipBackStack);
                break;
            case "GenrePackage":
            case "MoodListPackage":
                GenreMoodListFragment.start(this, mainFrameId, content.getId(), content.getName(), content.getType(), skipBackStack);
                break;
            case "MenuItemMyFavoritesAlbums":
                FavoritesAllAlbumFragment.start(this, mainFrameId, skipBackStack);
                break;
            case "MenuItemMyFavoritesPlaylists":
                FavoritesAllPlaylistFragment.start(this, mainFrameId, skipBackStack);
                break;
            case "MenuItemMyFavoritesSongs":
                FavoritesAllSongsFragment.start(this, mainFrameId, skipBackStack);
                break;
            case "MenuItemMyFavoritesArtists":
                FavoritesAllArtistFragment.start(this, mainFrameId, skipBackStack);
                break;
            case "MenuItemMyDownloadsPlaylists":
                OfflineAllPlaylistFragment.start(this);
                break;
            case "MenuItemMyDownloadsSongs":
                mOfflineViewOpened = true;
                OfflineAllSongFragment.start(this, skipBackStack);
                break;
            case "MenuItemMyDownloadsAlbums":
                OfflineAllAlbumFragment.start(this);
                break;
            case "MenuItemSettingsChild":
                SettingsFragment.start(this);

                break;
            default:
                break;
        }

        // The drawer is closed for every type, including unknown ones, so a menu tap always hides
        // the drawer.
        closeDrawer();
    }

    /**
     * Hide soft keyboard from current window.
     */

    public void hideKeyBoard(){
        // Without a focused view there is no window token to pass, so the call does nothing.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Open soft keyboard.
     */

    public void openKeyBoard(EditText et){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline to
        // show it.
        inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Get current active action bar.<br>
     * For use add custom navigation and views to action bar from fragments.
     */
    @Override
    public ActionBar getBar() {
        return getSupportActionBar();
    }

    /**
     * Get current active drawer layout.<br>
     * For hide and show navigation menu from other views.
     */
    @Override
    public DrawerLayout getDrawer() {
        return drawerLayout;
    }

    /**
     * Animate to move of main fragment content while navigation drawer is open.<br>
     * @param slideOffset - value which is returned by drawer layout view.
     */
    @Override
    public void moveDrawer(float slideOffset) {
        // Shifts the main content left by the drawer list width scaled by the slide offset, for
        // example a 300 px wide list at offset 0.5 gives a translation of -150 px, and offset 0
        // brings it back to 0.
        final float moveFactor =  mNavigationRecycler.getWidth() * slideOffset;
        mMainContent.setTranslationX(-moveFactor);
    }

    /**
     * Get core active activity toolbar view.
     */
    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Get core active activity navigation recycler view.
     */
    @Override
    public RecyclerView getNawRecycler() {
        return mNavigationRecycler;
    }

    /**
     * Get core active activity search button view.
     */
    @Override
    public Button getSearchButton() {
        return mNawSearchButton;
    }

    /**
     * Callback function which is run when navigation drawer is closed.
     */
    @Override
    public void drawerClosed() {
    }

    /**
     * Callback function which is run when navigation drawer is opened.
     */
    @Override
    public void drawerOpened() {
        // Closes any open keyboard so it does not cover the drawer.
        hideKeyBoard();
    }

    public void onNavigationMenuChanged() {
        // Called after the menu data changes, so the drawer list is redrawn from the new elements.
        mNavDrawerHolder.notifyDataSetChanged();
    }

    private void setKeyboardOpenListener(){
        mKeyboardVisibilityEvent = new KeyboardVisibilityEvent();

        // Hides the mini player while the keyboard is open. For example, if the player is visible
        // when the keyboard opens, the flag becomes true and the player is hidden; when the
        // keyboard closes, the flag is cleared and the player is shown again. A player that was
        // hidden before stays hidden.
        mKeyboardVisibilityEvent.setEventListener(this, (isOpen, keyboardHeightInPx) -> {
            if(mMiniPlayer == null){
                return;
            }

            if(isOpen) {
                isMiniPlayerOpenedBeforeKeyboardVisible = (mMiniPlayer.getVisibility() == View.VISIBLE);
                mMiniPlayer.setVisibility(View.GONE);
            } else {
                if(isMiniPlayerOpenedBeforeKeyboardVisible) {
                    isMiniPlayerOpenedBeforeKeyboardVisible = false;
                    mMiniPlayer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void removeKeyboardOpenListener(){
        // The listener is created in onCreate, so the null check only matters if onDestroy runs
        // without it having been set up.
        if(mKeyboardVisibilityEvent != null) {
            mKeyboardVisibilityEvent.release();
        }
    }

    /**
     * Change navigation mode to default or for top player view.
     * @param playerMode - true - navigation holder will be changes to player mode.
     *                   this flag will be getting from drawer layout view callbacks, when sliding started.
     *                   false - navigation menu changed to default mode.
     */
    public void changeNawMode(boolean playerMode){
        // Switches the drawer between its normal menu and the reduced menu used while offline;
        // both network callbacks call this.
        mNavDrawerHolder.changeMode(playerMode);
    }

    /**
     * Close navigation drawer.
     */
    public void closeDrawer(){
        closeDrawer(true);
    }

    /**
     * Close navigation drawer.
     * @param animation - not used.
     */
    public void closeDrawer(boolean animation){
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Open navigation drawer.
     */
    public void openDrawer(){
        openDrawer(true);
    }

    /**
     * Open navigation drawer.
     * @param animation - not used.
     */
    public void openDrawer(boolean animation){
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Is drawer open or close.
     * @return - in case drawer open - true.
     */
    public boolean isOpenedDrawer(){
        return drawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    /**
     * Button which opens menu.
     */
    public void clickNawButton(){
        // Toggles the left drawer according to its current state.
        if (isOpenedDrawer()) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }

   /**
     * Click home button.
     */
    public void clickHomeButton(){
        // Offline mode has no home page, so the click is ignored.
        if (mIsOffline) {
            return;
        }
        // Unlike startFirstFragment, this reads the full menu list from the NavigationMenu
        // instance instead of the list for the current mode, and it also handles a null list.
        List<RootNavigationMenu> navigationMenu = NavigationMenu.getInstance().getMenuList();
        if (navigationMenu == null || navigationMenu.size() == 0) {
            Log.e("PLAYER_DEBUG", "Unable go to Home page - no menu.");
            return;
        }
        List<Content> childs = navigationMenu.get(0).getChilds();
        if (childs == null || childs.size() == 0) {
            Log.e("PLAYER_DEBUG", "Unable go to Home page - no menu childs.");
            return;
        }
        startSync();
        // Opens the first child of the first menu group and adds it to the back stack, because the
        // two-argument startNewPage passes false.
        startNewPage(1, childs.get(0));
    }

    /**
     * Whether the current activity is in offline mode.
     */

    public static boolean isOffline() {
        // Reads the mode of the instance stored in sActivity, that is, the one created or resumed
        // most recently.
        return sActivity.mIsOffline;
    }


    /**
     * Handle click to back button. <br>
     * 1) If searching - close search view <br>
     * 2) If drawer opened in landscape - close drawer <br>
     * 3) Otherwise - default back handling
     */

    @Override
    public void onBackPressed() {
        onBackPressed(false);
    }

    /**
     * With force set, the search and drawer checks are skipped and the default back handling runs
     * at once.
     */
    public void onBackPressed(boolean force) {
        if(force) {
            super.onBackPressed();
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_core_main_content);
        // An open search screen handles back itself, and the activity does nothing more.
        if (fragment != null && fragment instanceof SearchFragment) {
            ((SearchFragment) fragment).onBackClick();
            return;
        }

        // The drawer is closed by back only in landscape; in portrait an open drawer falls through
        // to the default back handling.
        if (isOpenedDrawer()) {
            if (App.isLandscape()) {
                closeDrawer();
                return;
            }
        }

        super.onBackPressed();
    }

    private boolean isLastActivityInStack() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> recentTaskInfos = am.getRunningTasks(10);
        return recentTaskInfos.get(0).numActivities == 1 &&
                recentTaskInfos.get(0).topActivity.getClassName().equals(getClass().getName());
    }

    /**
     * Add callbacks for get player visible from fragments.<br>
     * @param callbackForMiniPlayerVisibility - object which will be called from player when it visible changes.
     */
    public void addMiniPlayerCallback(MiniPlayerVisibilityListener callbackForMiniPlayerVisibility) {
        mMiniPlayer.addListener(callbackForMiniPlayerVisibility);
    }

    public void removeMiniPlayerCallback(MiniPlayerVisibilityListener callbackForMiniPlayerVisibility) {
        mMiniPlayer.removeListener(callbackForMiniPlayerVisibility);
    }


    /**
     * Return current mini player visibility.
     */
    public boolean isVisibleMiniPlayer() {
        // Counts only VISIBLE; both INVISIBLE and GONE give false.
        return mMiniPlayer.getVisibility() == View.VISIBLE;
    }

    public void openMiniPlayer() {
        if (mMiniPlayer == null) {
            return;
        }
        mMiniPlayer.setVisibility(View.VISIBLE);
        // A new TutorialCreator is made on every call to set up the mini-player tutorial.
        new TutorialCreator().createMiniPlayer();
    }

    public void hideMiniPlayer() {
        if(mMiniPlayer != null){
            mMiniPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the drawer first and then lets the holder run its opening animation with the given
     * saved state.
     */
    public void startDrawerAnimation(Bundle savedInstanceState) {
        openDrawer(false);
        mNavDrawerHolder.openWithAnimation(savedInstanceState);
    }

    /**
     * Callback from Internet changes.
     */

    @Override
    public void onNetworkAvailable() {
        // Closes any pending no-connection popup and clears the shown flag, so the next loss of
        // connection shows the popup again.
        if(noConnectionDialog != null){
            noConnectionDialog.dismiss();
        }
        noConnectionDialog = null;
        isOfflineMessageDisplayed = false;

        // Must be cleared before clickHomeButton below, because that method returns at once while
        // offline mode is on.
        mIsOffline = false;
        mNawSearchButton.setVisibility(View.VISIBLE);
        changeNawMode(false);

        final String userToken = MainPreferences.getInstance().getUserToken();

        // A stored, non-empty user token means the session can continue on the home page;
        // otherwise the splash screen starts the sign-in process again.
        if(userToken != null && !userToken.equals("")){
            Log.i("AUTH_DEBUG", "onNetworkAvailable - GO TO HOME - UserToken exists");

            clickHomeButton();

        } else {
            Log.i("AUTH_DEBUG", "onNetworkAvailable - Show splash to restart auth process - UserToken NOT exists");

            SplashActivity.start(CoreActivity.sActivity);
        }
    }

    /**
     * Callback from Internet changes.
     */
    @Override
    public void onNetworkUnavailable() {
        // Hides search and switches the drawer to offline mode before deciding what to show next.
        mIsOffline = true;
        mNawSearchButton.setVisibility(View.INVISIBLE);
        changeNawMode(true);

        // After the popup has been shown once, later losses of connection open the offline song
        // list directly, unless it is already the current page.
        if(isOfflineMessageDisplayed){
            if (!mOfflineViewOpened) {
                mOfflineViewOpened = true;
                OfflineAllSongFragment.start(this, true);
            }
            return;
        }

        CoreActivity activity = this;

        // Building and showing the dialog are posted with runOnUiThread, so they run on the main
        // thread whichever thread calls this callback.
        runOnUiThread(() -> {
            // The popup content is chosen by a numeric popup id handled inside SysMessageDialog.
            noConnectionDialog = new SysMessageDialog.Builder()
                    .setContext(activity)
                    .setPopUp(2565)
                    .setClickFirst((di, msg) -> {
                        di.dismiss();

                        // If the connection has come back by the time the button is pressed, the
                        // popup only closes and no offline page is opened.
                        if(Connectivity.isConnected(App.get())){
                            return;
                        }

                        if (!mOfflineViewOpened) {
                            mOfflineViewOpened = true;
                            OfflineAllSongFragment.start(this, true);
                        }
                    }).build();

            // build may return null, in which case nothing is shown and the flag stays false, so
            // the next loss of connection tries the popup again.
            if (noConnectionDialog != null) {
                noConnectionDialog.show();
                isOfflineMessageDisplayed = true;
            }
        });
    }

    public void displayDownloadLimitationWarningPopup(){
        // A single-button popup chosen by its numeric id; its button cancels the dialog, and a
        // null result from build shows nothing.
        SysMessageDialog downloadLimitationWarningDialog = new SysMessageDialog.Builder()
                .setContext(this)
                .setPopUp(2783)
                .setClickFirst((di, msg) -> di.cancel())
                .build();

        if (downloadLimitationWarningDialog != null)
            downloadLimitationWarningDialog.show();
    }

    public void showNotEnoughMemoryDialog() {
        // Same pattern as the download limitation popup, with a different popup id.
        SysMessageDialog notEnoughMemoryDialog = new SysMessageDialog.Builder()
                .setContext(this)
                .setPopUp(2543)
                .setClickFirst((di, msg) -> di.cancel())
                .build();

        if (notEnoughMemoryDialog != null)
            notEnoughMemoryDialog.show();
    }

    public void showStoragePermissionsDialog() {
        // Only for API 23 and above, where storage access is a runtime permission; on older
        // versions this method does nothing.
        if (Build.VERSION.SDK_INT > 22) {
            // When the system advises a rationale, the permission request is made again; otherwise
            // a two-button popup is built from local strings instead of a popup id.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionManager.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                SysMessageDialog.Builder sysMessageDialogBuilder = new SysMessageDialog.Builder();

                SysMessage sysMessage = new SysMessage();
                Resources res = getResources();
                sysMessage.setTemplate("PopUp_Two_Buttons");
                sysMessage.setTitle("");
                sysMessage.setText(res.getString(R.string.permission_storage_main));
                sysMessage.setBtnOne(res.getString(R.string.not_now));
                sysMessage.setBtnTwo(res.getString(R.string.app_settings));

                SysMessageDialog sysMessageDialog = sysMessageDialogBuilder
                        .setContext(this)
                        .setMessage(sysMessage)
                        .setClickFirst((di, msg) -> di.cancel())
                        .setClickSecond((di, msg) -> {
                            di.cancel();
                            // The second button opens the system details screen for this app,
                            // located by a package URI built from the app's own package name.
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }).build();

                if (sysMessageDialog != null)
                    sysMessageDialog.show();
            }
        }
    }

    public static boolean isAnyActivityRunningInForeGround() {
        // Reflects only CoreActivity's own resume and pause calls, not those of other activities.
        return sAnyActivityInForeground;
    }

    public void updateOfflineMenu() {
        // Redraws the drawer list, for example after downloads change the offline menu.
        mNavDrawerHolder.updateRecycler();
    }
}
