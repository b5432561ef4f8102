/*
 * Decides, per feature, whether a first-run tutorial overlay should appear, and if so builds hint
 * images placed next to live on-screen views and hands them to TutorialFragment to show. Every
 * public create method asks isToShow with its own preference key, and that call records the key as
 * used, so each overlay appears at most once per key until the preferences are cleared; skipAll
 * turns all of them off. Positions come from the target views' window or screen coordinates, the
 * display size and dimension resources, so target views must already be laid out. The activity is
 * captured once, from CoreActivity.sActivity, at construction.
 */
package il.co.calvano.musix.UI.tutorials;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.custom.scroll.ScrollViewExt;

public class TutorialCreator {
	
	/**
	 * Name of the private SharedPreferences file that holds every flag below; skipAll and the
	 * instance methods must use the same name to see each other's writes.
	 */
	private static final String TUTORIAL_PREFERENCE = "TutorialPreference";
	
	/**
	 * When true, this flag makes isToShow refuse every key, whatever that key's own value is.
	 */
	private static final String TUTORIAL_SKIP_ALL = "tutorial_skip_all_flag";
	//All fragment section keys
	private static final String MAIN_PAGE1_TUTORIAL = "main_page1_tutorial";
	/**
	 * Each key is a boolean in the preference file: missing means the tutorial has not been shown
	 * yet, and false means it has been consumed.
	 */
	private static final String MAIN_PAGE2_TUTORIAL = "main_page2_tutorial";
	private static final String SIDE_BAR1_TUTORIAL = "side_bar1_tutorial";
	private static final String SIDE_BAR2_TUTORIAL = "side_bar2_tutorial";
	private static final String ALBUM_TUTORIAL = "album_tutorial";
	private static final String PLAYLIST_TUTORIAL = "playlist_tutorial";
	private static final String ARTIST_TUTORIAL = "artist_tutorial";
	private static final String OFFLINE_SONG_TUTORIAL = "offline_song_tutorial";
	private static final String OFFLINE_PLAYLIST_TUTORIAL = "offline_playlist_tutorial";
	private static final String OFFLINE_ALBUM_TUTORIAL = "offline_album_tutorial";
	private static final String PLAYER_TUTORIAL = "player_tutorial";
	private static final String PLAYER_MINI_TUTORIAL = "player_mini_tutorial";
	private static final String FAVORITE_SONG_TUTORIAL = "favorite_song_tutorial";
	private static final String FAVORITE_ALBUM_TUTORIAL = "favorite_album_tutorial";
	private static final String FAVORITE_PLAYLIST_TUTORIAL = "favorite_playlist_tutorial";
	private static final String FAVORITE_ARTIST_TUTORIAL = "favorite_artist_tutorial";
	private static final String FAVORITE_CONTEXT = "favorite_context";
	private static final String RADIO_TUTORIAL = "radio_tutorial";

	/**
	 * Taken from the static CoreActivity.sActivity when the object is built, so a creator made
	 * before that field is set stays without an activity for its whole life.
	 */
	private Activity activity;
	/**
	 * Application context derived from activity; it stays null when no activity was available, and
	 * isToShow and isShown then always return false.
	 */
	private Context context;


	/**
	 * Captures the current activity; if there is none, it logs and leaves both fields null, so the
	 * later create methods that go through isToShow show nothing.
	 */
	public TutorialCreator() {
		activity = CoreActivity.sActivity;
		if (activity == null) {
			Log.w("TUTORIAL_DEBUG", "TutorialCreator: null");
			return;
		}
		context = activity.getApplicationContext();
	}

	/**
	 * One-shot gate: it returns true only the first time a key is asked about, and only while
	 * skip-all is unset. A missing key defaults to true; on that first true result it writes false
	 * straight away. Example: the first call with ALBUM_TUTORIAL returns true and stores false,
	 * and every later call returns false. Asking is therefore the same as consuming, so callers
	 * must ask only when they will really show the overlay.
	 */
	private boolean isToShow(String key) {
		if (context == null) {
			Log.w("TUTORIAL_DEBUG", "TutorialCreate.isToShow: null, " + key);
			return false;
		}
		SharedPreferences pref = context.getSharedPreferences(TUTORIAL_PREFERENCE, Context.MODE_PRIVATE);
		if (pref.getBoolean(TUTORIAL_SKIP_ALL, false))
			return false;

		// The default of true makes a key that was never written count as "not yet shown".
		boolean result = pref.getBoolean(key, true);

		if (result)
		{
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(key, false);
			// commit writes synchronously, so the false value is stored before this method
			// returns, and a second call made straight after cannot show the same tutorial again.
			editor.commit();
		}
		return result;

	}

	/**
	 * Reads a key without changing it, with a default of false. It is used as a cheap pre-check
	 * that does not consume the flag, unlike isToShow.
	 */
	private boolean isShown(String key) {
		if (context == null) {
			Log.w("TUTORIAL_DEBUG", "TutorialCreate.isShown: null, " + key);
			return false;
		}
		SharedPreferences pref = context.getSharedPreferences(TUTORIAL_PREFERENCE, Context.MODE_PRIVATE);

		return pref.getBoolean(key, false);
	}

	/**
	 * Static, so it can be called without an instance or an activity; it goes through App.get()
	 * instead of the captured context. It only sets the skip flag and leaves the per-key flags as
	 * they are.
	 */
	public static void skipAll() {
		SharedPreferences pref = App.get().getSharedPreferences(TUTORIAL_PREFERENCE, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(TUTORIAL_SKIP_ALL, true);
		editor.commit();
	}

	/**
	 * Shows the first main-page overlay, a single centred carousel hint over the
	 * tutorial_main_page_one layout. The flag is consumed right away, but the overlay is built
	 * only on the view's next global layout pass.
	 */
	public void createMainPage1(final View view) {
		if(isToShow(MAIN_PAGE1_TUTORIAL)){
			// The work is deferred to the layout callback so that the view has been measured
			// before the overlay is built.
			view.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() { // FOR RETRIEVING THE VIEW'S HEIGHT ONLY AFTER THE XML WAS INSTANTIATED
						@Override
						public void onGlobalLayout() // RELEASE THE LISTENER
						{
							// The listener removes itself first so that it fires only once. Below
							// API 16 only the older removeGlobalOnLayoutListener exists, so the
							// code branches on the SDK level.
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
								view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							else
								view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

							ImageView carousel_image = new ImageView(activity.getApplicationContext());
							carousel_image.setImageResource(R.drawable.tutorial_main_carousel);
							// Height is taken from a dimension resource and width wraps the
							// drawable; the two centre rules put the image in the middle of the
							// overlay's RelativeLayout.
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) activity.getResources().getDimension(R.dimen.tutorial_main_carousel));
							lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
							lp.addRule(RelativeLayout.CENTER_VERTICAL);
							carousel_image.setLayoutParams(lp);
							View[] arr = new View[1];
							arr[0] = carousel_image;
							new TutorialFragment(activity, R.layout.tutorial_main_page_one, arr).show();
						}
					});

	}
	}

	/**
	 * Shows the second main-page overlay on the first scroll of the page. The listener is
	 * installed only for a ScrollViewExt, and only when isShown reports the key as false; the
	 * one-shot decision itself is made later by isToShow inside the callback.
	 */
	public void createMainPage2(final ScrollView scrollView, final View view){
		if(!isShown(MAIN_PAGE2_TUTORIAL)&&scrollView instanceof ScrollViewExt){
			((ScrollViewExt)scrollView).setScrollViewListener(new ScrollViewExt.ScrollViewListener() {
				@Override
				public void onScrollChanged() {
					((ScrollViewExt)scrollView).removeScrollViewListener();
					if(isToShow(MAIN_PAGE2_TUTORIAL)) {
						ImageView song_image = new ImageView(activity.getApplicationContext());
						song_image.setImageResource(R.drawable.tutorial_main_songs_package);
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) activity.getResources().getDimension(R.dimen.tutorial_main2_carousel));
						// Vertical offset relative to the scroll view's height, using integer
						// division for the third. Example: scroll view 1200 and view 300 give 1200
						// - 100 - 600 = 500.
						song_image.setTranslationY(scrollView.getHeight() - view.getHeight() / 3 - (2 * view.getHeight()));
						// Horizontal offset is a simple fraction of the view's width; a width of
						// 1080 gives 1080 / 11 = 98 in integer division.
						song_image.setTranslationX(view.getWidth() / 11);
						song_image.setLayoutParams(lp);

						ImageView artists_image = new ImageView(activity.getApplicationContext());
						artists_image.setImageResource(R.drawable.tutorial_main_artists_package);
						// Same formula with 0.7 of the view height instead of 2, so this image
						// sits lower. With the same numbers as above, 1200 - 100 - 210 = 890.
						artists_image.setTranslationY(scrollView.getHeight() - view.getHeight() / 3 - (0.7f * view.getHeight()));
						artists_image.setTranslationX(view.getWidth() / 11);
						// Both images use the same LayoutParams object, so any change to lp
						// affects both of them.
						artists_image.setLayoutParams(lp);

						View[] arr = new View[2];
						arr[0] = song_image;
						arr[1] = artists_image;
						new TutorialFragment(activity, R.layout.tutorial_layout, arr).show();
					}
				}
			});
		}

	}

	/**
	 * Builds the side-menu overlay, pointing at the search button and at up to three menu groups.
	 * The CoreActivity fields are read before the flag is checked, so this method expects the
	 * activity to be a CoreActivity with a non-empty menuItemGroupViews list.
	 */
	public void createSideBar(){

		CoreActivity coreActivity = ((CoreActivity)activity);
		View mNawSearchButton = coreActivity.mNawSearchButton;
		View menuItemGroupViews_0 = coreActivity.menuItemGroupViews.get(0);
		// The second and third groups become null when the list is too short, and the matching
		// hint images below are then left unconfigured, or null for offline.
		View menuItemGroupViews_1 = coreActivity.menuItemGroupViews.size() > 1 ? coreActivity.menuItemGroupViews.get(1) : null;
		View menuItemGroupViews_2 = coreActivity.menuItemGroupViews.size() >= 3 ? coreActivity.menuItemGroupViews.get(2) : null;
		if(isToShow(SIDE_BAR1_TUTORIAL)){
			View[] arr = null;
			ImageView searchImage = new ImageView(activity.getApplicationContext());
			searchImage.setImageResource(R.drawable.tutorial_side_menu_search);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) activity.getResources().getDimension(R.dimen.tutorial_search));
			searchImage.setLayoutParams(lp);
			// The hint is placed just under the search button. Example: a button at Y 200 with
			// height 100 puts the image at 200 + 80 = 280.
			searchImage.setY(mNawSearchButton.getY()+(0.8f* mNawSearchButton.getHeight()));

			ImageView catalogImage = new ImageView(activity.getApplicationContext());
			if (menuItemGroupViews_0 != null) {
				catalogImage.setImageResource(R.drawable.tutorial_side_menu_catalog);
				catalogImage.setLayoutParams(lp);
				// Places the image two item-heights below the group's top, in the group's own
				// coordinate space as returned by getY.
				catalogImage.setY(menuItemGroupViews_0.getY()+(2*menuItemGroupViews_0.getHeight()));
			}

			ImageView favouritesImage = new ImageView(activity.getApplicationContext());
			if (menuItemGroupViews_1 != null) {
				favouritesImage.setImageResource(R.drawable.tutorial_side_menu_favourites);
				favouritesImage.setLayoutParams(lp);
				favouritesImage.setY(menuItemGroupViews_1.getY()+(2*menuItemGroupViews_1.getHeight()));
			}

			// Unlike the catalog and favourites images, this one is created only when a third
			// group exists, so the portrait array can hold a null in its last slot.
			ImageView offlineImage = null;
			if (menuItemGroupViews_2 != null) {
				offlineImage = new ImageView(activity.getApplicationContext());
				offlineImage.setImageResource(R.drawable.tutorial_side_menu_offline);
				offlineImage.setLayoutParams(lp);
				offlineImage.setY(menuItemGroupViews_2.getY()+(2*menuItemGroupViews_2.getHeight()));
			}

			// In landscape only the search hint is shown; portrait shows all four slots.
			if (App.isLandscape()) {
				arr = new View[1];
				arr[0] = searchImage;

			} else {
				arr = new View[4];
				arr[0] = searchImage;
				arr[1] = catalogImage;
				arr[2] = favouritesImage;
				arr[3] = offlineImage;
			}

			new TutorialFragment(activity, R.layout.tutorial_layout, arr).show();
		}
	}

	/**
	 * Shows the offline-section hint separately, for a caller that runs it after the side menu has
	 * scrolled. It does nothing when the menu has fewer than three groups, although the flag has
	 * still been consumed by then.
	 */
	public void createSideBarAfterScroll(){
		if(isToShow(SIDE_BAR2_TUTORIAL)){
			CoreActivity coreActivity = ((CoreActivity)activity);
			View menuItemGroupViews_2 = coreActivity.menuItemGroupViews.size()>2 ? coreActivity.menuItemGroupViews.get(2) : null;
			if(menuItemGroupViews_2!=null){
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) activity.getResources().getDimension(R.dimen.tutorial_album_item));
				ImageView offlineImage = new ImageView(activity.getApplicationContext());
				offlineImage.setImageResource(R.drawable.tutorial_side_menu_offline);
				// A top margin equal to the group's Y in the window lines the hint up with the
				// group as currently shown on screen.
				lp.topMargin = getLocation(menuItemGroupViews_2)[1];
				offlineImage.setLayoutParams(lp);
				View[] arr = new View[1];
				arr[0] = offlineImage;
				new TutorialFragment(activity, R.layout.tutorial_layout, arr).show();
			}
		}
	}

	/**
	 * Builds the five-image album overlay: play, favourite, offline, song context menu and song
	 * row. Layout differs between portrait and landscape. All three views passed in must be laid
	 * out, because their sizes and positions decide the margins.
	 */
	public void createAlbum(View albPlayBtn, View favoriteIcon, View offlineBtn){
		if (context == null) {
			Log.w("TUTORIAL_DEBUG", "TutorialCreate.createAlbum: null");
			return;
		}
		if(isToShow(ALBUM_TUTORIAL)) {
			ImageView play_image = new ImageView(activity.getApplicationContext());
			play_image.setImageResource(R.drawable.tutorial_album_play);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) activity.getResources().getDimension(R.dimen.tutorial_search));
			if (!App.isLandscape()) {
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else{
				// In landscape the image is shifted left of the play button by one button width
				// instead of being centred.
				play_image.setX(albPlayBtn.getX() - albPlayBtn.getWidth());
			}
			play_image.setPadding(albPlayBtn.getWidth() / 4, 0, 0, 0);
			play_image.setLayoutParams(lp);
			// Uses the button's Y relative to its parent and not its window location, unlike the
			// other images here.
			play_image.setY(albPlayBtn.getY());

			lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) activity.getResources().getDimension(R.dimen.tutorial_search));
			// Images anchored to the parent bottom use bottomMargin = screen height - target top,
			// so the image's bottom edge sits at the target's top. Example: screen 1920 and icon
			// top 1500 give a margin of 420.
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ImageView fav_image = new ImageView(activity.getApplicationContext());
			fav_image.setImageResource(R.drawable.tutorial_album_favourite);
			// The margins are set on lp after setLayoutParams; they still take effect because the
			// view keeps a reference to this same params object.
			fav_image.setLayoutParams(lp);
			int[] locationInt = new int[2];
			// The favourite icon is measured in screen coordinates, while the offline button below
			// uses window coordinates through getLocation.
			favoriteIcon.getLocationOnScreen(locationInt);
			if (!App.isLandscape()) {
				// In portrait the right margin is the icon's X minus its width. In landscape it is
				// the screen width minus the icon's right edge and width.
				lp.rightMargin = locationInt[0] - favoriteIcon.getWidth();
			} else {
				lp.rightMargin = getScreenSizeX() - favoriteIcon.getRight() - favoriteIcon.getWidth();			}
			lp.bottomMargin = getScreenSizeY() - locationInt[1];

			lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) activity.getResources().getDimension(R.dimen.tutorial_offline));
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ImageView offline_image = new ImageView(activity.getApplicationContext());
			int[] locationIn = getLocation(offlineBtn);

			offline_image.setImageResource(R.drawable.tutorial_album_offline);
			offline_image.setLayoutParams(lp);
			if (!App.isLandscape()) {
				// The left margin is 85% of the button's window X; a button at X 400 gives 340.
				lp.leftMargin = (int) (locationIn[0]*0.85);
			} else {
				DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
				// Density ratio against the 160 dpi baseline. At 480 dpi it is 3, so translateX is
				// 70 / 3, about 23 px.
				float density = displayMetrics.densityDpi/(float)DisplayMetrics.DENSITY_DEFAULT;
				float translateX = 70 / density;
				offline_image.setTranslationX(offlineBtn.getRight() - favoriteIcon.getRight() - translateX);	}
			lp.bottomMargin = getScreenSizeY() - locationIn[1];

			lp = new RelativeLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.tutorial_album_item),(int)activity.getResources().getDimension(R.dimen.tutorial_album_item));
			ImageView context_item = new ImageView(activity.getApplicationContext());
			context_item.setImageResource(R.drawable.tutorial_album_song_context_menu);
			context_item.setScaleType(ImageView.ScaleType.FIT_START);
			if (!App.isLandscape()){
				// Places the item below the offline button by 1.8 favourite-icon heights; an icon
				// height of 100 adds 180.
				lp.topMargin = locationIn[1] + (int)(favoriteIcon.getHeight() * 1.8);
				lp.leftMargin = favoriteIcon.getWidth();
			} else {
				lp.leftMargin = offlineBtn.getRight() + favoriteIcon.getWidth();
				lp.topMargin = (int) (favoriteIcon.getHeight() * 2.5);	}
			context_item.setLayoutParams(lp);
			context_item.setLeft(0);
			// The view's left and X are reset to 0, so its horizontal position comes only from the
			// layout margins.
			context_item.setX(0);

			lp = new RelativeLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.tutorial_album_item),(int)activity.getResources().getDimension(R.dimen.tutorial_offline));
			ImageView song_item = new ImageView(activity.getApplicationContext());
			// The song row is right-aligned and inset by one favourite-icon width, at the same top
			// as the context item in portrait.
			lp.rightMargin = favoriteIcon.getWidth();
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			song_item.setScaleType(ImageView.ScaleType.FIT_START);
			lp.topMargin = locationIn[1] + (int)(favoriteIcon.getHeight() * 1.8);

			song_item.setImageResource(R.drawable.tutorial_album_song);
			song_item.setLayoutParams(lp);

			View[] arr = new View[5];
			arr[0] = play_image;
			arr[1] = fav_image;
			arr[2] = offline_image;
			arr[3] = context_item;
			arr[4] = song_item;
			new TutorialFragment(activity, R.layout.tutorial_playlist, arr).show();
		}
	}

	/**
	 * Display height in pixels. From API 13 it uses Display.getSize and earlier it falls back to
	 * the older getHeight; NewApi is suppressed because of that runtime check.
	 */
	@SuppressLint("NewApi")
	private int getScreenSizeY() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			return size.y;
		} else {
			return display.getHeight();
		}
	}

	/**
	 * Display width in pixels, with the same API-level branch as getScreenSizeY.
	 */
	@SuppressLint("NewApi")
	private int getScreenSizeX() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			return size.x;
		} else {
			return display.getWidth();
		}
	}

	/**
	 * Playlist version of createAlbum, with its own drawables and only the portrait placement.
	 * Unlike createAlbum it does not check context first, but isToShow already returns false when
	 * context is null.
	 */
	public void createPlaylist(View albPlayBtn, View favoriteIcon, View offlineBtn){

		if(isToShow(PLAYLIST_TUTORIAL)) {
			ImageView play_image = new ImageView(activity.getApplicationContext());
			play_image.setImageResource(R.drawable.tutorial_playlist_play);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) activity.getResources().getDimension(R.dimen.tutorial_search));
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			play_image.setLayoutParams(lp);
			play_image.setY(albPlayBtn.getY());

			lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) activity.getResources().getDimension(R.dimen.tutorial_search));
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ImageView fav_image = new ImageView(activity.getApplicationContext());
			fav_image.setImageResource(R.drawable.tutorial_playlist_favourite);
			fav_image.setLayoutParams(lp);
			int[] locationInt = new int[2];
			favoriteIcon.getLocationOnScreen(locationInt);

			// Right margin is the icon's screen X minus 0.8 of its width. Example: X 900 and width
			// 100 give 820.
			lp.rightMargin = locationInt[0] - (int)(favoriteIcon.getWidth() * 0.8);
			lp.bottomMargin = getScreenSizeY() - locationInt[1];

			lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) activity.getResources().getDimension(R.dimen.tutorial_offline));
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ImageView offline_image = new ImageView(activity.getApplicationContext());
			int[] locationIn = getLocation(offlineBtn);
			offline_image.setImageResource(R.drawable.tutorial_playlist_offline);
			offline_image.setLayoutParams(lp);

			lp.leftMargin = (int) (locationIn[0]*0.85);
			lp.bottomMargin = getScreenSizeY() - locationIn[1];

			lp = new RelativeLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.tutorial_album_item),(int)activity.getResources().getDimension(R.dimen.tutorial_album_item));
			ImageView context_item = new ImageView(activity.getApplicationContext());
			context_item.setImageResource(R.drawable.tutorial_playlist_song_context_menu);

			context_item.setScaleType(ImageView.ScaleType.FIT_START);
			// Both the context item and the song row are placed 1.8 favourite-icon heights below
			// the offline button's window Y.
			lp.topMargin = locationIn[1] + (int)(favoriteIcon.getHeight() * 1.8);
			lp.leftMargin = favoriteIcon.getWidth();

			context_item.setLayoutParams(lp);
			context_item.setLeft(0);
			context_item.setX(0);

			lp = new RelativeLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.tutorial_album_item),(int)activity.getResources().getDimension(R.dimen.tutorial_offline));
			ImageView song_item = new ImageView(activity.getApplicationContext());
			lp.rightMargin = favoriteIcon.getWidth();
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			song_item.setScaleType(ImageView.ScaleType.FIT_START);
			lp.topMargin = locationIn[1] + (int)(favoriteIcon.getHeight() * 1.8);
			song_item.setImageResource(R.drawable.tutorial_playlist_song);
			song_item.setLayoutParams(lp);

			View[] arr = new View[5];
			arr[0] = play_image;
			arr[1] = fav_image;
			arr[2] = offline_image;
			arr[3] = context_item;
			arr[4] = song_item;
			new TutorialFragment(activity, R.layout.tutorial_playlist, arr).show();
		}
	}

	/**
	 * Builds the artist-page overlay with favourite and radio hints above their buttons, and song
	 * hints level with the song list. It needs the song list's RecyclerView to be reachable from
	 * songsListContainer's parent.
	 */
	public void createArtist(View artistImage, View artists_radio_btn, View songsListContainer){
		if(isToShow(ARTIST_TUTORIAL)) {
			ImageView favoriteImage = new ImageView(activity.getApplicationContext());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.tutorial_search), (int)activity.getResources().getDimension(R.dimen.tutorial_search));
			favoriteImage.setImageResource(R.drawable.tutorial_artist_favourite);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			int[] location = getLocation(artistImage);
			lp.bottomMargin = getScreenSizeY() - location[1];
			favoriteImage.setLayoutParams(lp);
			// The favourite hint starts one artist-image width to the left of the image's window
			// X.
			favoriteImage.setX(location[0] - artistImage.getWidth());

			lp = new RelativeLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.tutorial_search),(int)activity.getResources().getDimension(R.dimen.tutorial_search));
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ImageView radioImage = new ImageView(activity.getApplicationContext());
			radioImage.setImageResource(R.drawable.tutorial_artist_radio);
			location = getLocation(artists_radio_btn);
			lp.bottomMargin = getScreenSizeY() - location[1];
			radioImage.setLayoutParams(lp);
			// The radio hint starts just past the right edge of the radio button.
			radioImage.setX(location[0] + artists_radio_btn.getWidth());

			lp = new RelativeLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.tutorial_album_item),(int)activity.getResources().getDimension(R.dimen.tutorial_album_item));
			ImageView song_context_item = new ImageView(activity.getApplicationContext());
			song_context_item.setImageResource(R.drawable.tutorial_playlist_song_context_menu);
			song_context_item.setScaleType(ImageView.ScaleType.FIT_START);

			// The list is found through the container's parent, then the artist_song_section view,
			// then the list holder id; a missing id makes findViewById return null and the call
			// chain fails.
			RecyclerView songsListView= (RecyclerView) ((View)songsListContainer.getParent()).findViewById(R.id.artist_song_section).findViewById(R.id.holder_artist_page_item_list);
			int[] listTop;
			// The first visible row gives the top of the first song; when the list has no
			// children, the list's own top is used.
			if(songsListView.getChildCount()>0) {
				listTop = getLocation(songsListView.getChildAt(0));
			}else{
				listTop = getLocation(songsListView);
			}
			lp.topMargin = listTop[1];
			lp.leftMargin = artistImage.getWidth();
			song_context_item.setLayoutParams(lp);
			song_context_item.setLeft(0);
			song_context_item.setX(0);

			lp = new RelativeLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.tutorial_album_item),(int)activity.getResources().getDimension(R.dimen.tutorial_offline));
			ImageView song_item = new ImageView(activity.getApplicationContext());
			lp.rightMargin = artistImage.getWidth();
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			song_item.setScaleType(ImageView.ScaleType.FIT_START);
			lp.topMargin = listTop[1];
			song_item.setImageResource(R.drawable.tutorial_playlist_song);
			song_item.setLayoutParams(lp);

			View[] arr = new View[4];
			arr[0] = favoriteImage;
			arr[1] = radioImage;
			arr[2] = song_context_item;
			arr[3] = song_item;
			new TutorialFragment(activity, R.layout.tutorial_layout, arr).show();
		}
	}

	public void createPlayer(View favoriteButton, View offlineSongButton, View shuffleButton, View repeatButton){
		if (context == null) {
			Log.w("TUTORIAL_DEBUG", "TutorialCreate.createPlayer: null");
			return;
		}
		if(isToShow(PLAYER_TUTORIAL)) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.tutorial_search), (int)activity.getResources().getDimension(R.dimen.tutorial_search));
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ImageView favoriteImage = new ImageView(activity.getApplicationContext());
			favoriteImage.setImageResource(R.drawable.tutorial_player_favourite);
			// When the button has not been measured yet its width reads 0, and a fixed 45 dp is
			// used instead; at density 3 that is 135 px.
			int favButtonW = favoriteButton.getWidth () == 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45 , activity.getApplicationContext().getResources().getDisplayMetrics()) : favoriteButton.getWidth();
			int[] location = getLocation(favoriteButton);
			lp.bottomMargin = getScreenSizeY() - location[1];
			favoriteImage.setLayoutParams(lp);
			// Places the hint one button width to the left of the favourite button's window X.
			favoriteImage.setX(location[0] - favButtonW);

			lp = new RelativeLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.tutorial_album_item),(int)activity.getResources().getDimension(R.dimen.tutorial_search));
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ImageView offlineSongImage = new ImageView(activity.getApplicationContext());
			offlineSongImage.setImageResource(R.drawable.tutorial_player_offline);
			location = getLocation(offlineSongButton);
			lp.bottomMargin = getScreenSizeY() - location[1];
			offlineSongImage.setLayoutParams(lp);
			// X plus width minus half the width puts the hint's left edge at the button's
			// horizontal middle; a width of 100 gives X + 50.
			offlineSongImage.setX(location[0] + offlineSongButton.getWidth() - (offlineSongButton.getWidth()/2));

			lp = new RelativeLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.tutorial_search),(int)activity.getResources().getDimension(R.dimen.tutorial_search));
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ImageView repeatImage = new ImageView(activity.getApplicationContext());
			repeatImage.setImageResource(R.drawable.tutorial_player_repeat);
			location = getLocation(repeatButton);
			lp.bottomMargin = getScreenSizeY() - location[1];
			repeatImage.setLayoutParams(lp);
			repeatImage.setX(location[0]);

			lp = new RelativeLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.tutorial_search),(int)activity.getResources().getDimension(R.dimen.tutorial_search));
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ImageView shuffleImage = new ImageView(activity.getApplicationContext());
			shuffleImage.setImageResource(R.drawable.tutorial_player_shuffle);
			shuffleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			location = getLocation(shuffleButton);
			lp.bottomMargin = getScreenSizeY() - location[1];
			float scale = context.getResources().getDisplayMetrics().density;
			// A right inset of 19 dp turned into pixels, for example 38 px at density 2. The
			// shuffle hint is right-aligned, so its X is not taken from the button's location.
			int margin = (int) (19 *scale);
			lp.rightMargin = margin;
			shuffleImage.setLayoutParams(lp);

			View[] arr = new View[4];
			arr[0] = favoriteImage;
			arr[1] = offlineSongImage;
			arr[2] = repeatImage;
			arr[3] = shuffleImage;
			new TutorialFragment(activity, R.layout.tutorial_player_page, arr).show();
		}
	}

	/**
	 * Shows one centred hint just above the mini player, whose height resource becomes the bottom
	 * margin.
	 */
	public void createMiniPlayer(){
		if(isToShow(PLAYER_MINI_TUTORIAL)) {
			ImageView mini_player_image = new ImageView(activity.getApplicationContext());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.tutorial_mini_player), (int)activity.getResources().getDimension(R.dimen.tutorial_mini_player));
			mini_player_image.setImageResource(R.drawable.tutorial_mini_player);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.bottomMargin = (int)activity.getResources().getDimension(R.dimen.mini_player_height);
			mini_player_image.setLayoutParams(lp);

			View[] arr = new View[1];
			arr[0] = mini_player_image;
			new TutorialFragment(activity, R.layout.tutorial_layout, arr).show();
		}
	}

	/**
	 * This overlay uses only the tutorial_offline layout, so no extra views are passed.
	 */
	public void createOfflineSong(){
		if(isToShow(OFFLINE_SONG_TUTORIAL)) {
			new TutorialFragment(activity, R.layout.tutorial_offline, null).show();
		}
	}

	/**
	 * Reuses the offline layout but inflates it here to replace the main text. It uses the
	 * TutorialFragment constructor that takes a ready view instead of a layout id.
	 */
	public void createOfflinePlaylist(){
		if(isToShow(OFFLINE_PLAYLIST_TUTORIAL)) {
			View inflate = activity.getLayoutInflater().inflate(R.layout.tutorial_offline, null);
			TextView text = (TextView) inflate.findViewById(R.id.tutorial_main_text);
			text.setText(R.string.tutorial_offline_playlist);
			new TutorialFragment(activity, inflate, null).show();
		}
	}

	public void createOfflineAlbum(){
		if(isToShow(OFFLINE_ALBUM_TUTORIAL)) {
			View inflate = activity.getLayoutInflater().inflate(R.layout.tutorial_offline, null);
			TextView text = (TextView) inflate.findViewById(R.id.tutorial_main_text);
			text.setText(R.string.tutorial_offline_album);
			new TutorialFragment(activity, inflate, null).show();
		}
	}

	/**
	 * Shows the overlay for one favourites tab. Tabs 1 to 4 each have their own key and text, and
	 * any other index leaves key null, so nothing is shown and no flag is consumed. Tab 4 sets no
	 * drawable, so the first image keeps whatever the layout defines.
	 */
	public void createFavorites(int tabIndex){
		String key = null;
		int text = 0;
		int drawable = 0;
		switch (tabIndex){
			case 1:
				key = FAVORITE_SONG_TUTORIAL;
				text = R.string.tutorial_favorites_songs;
				drawable = R.drawable.tutorial_song_radio;
				break;
			case 2:
				key = FAVORITE_ALBUM_TUTORIAL;

				text = R.string.tutorial_favorites_albums;
				drawable = R.drawable.tutorial_album_radio;
				break;
			case 3:
				key = FAVORITE_PLAYLIST_TUTORIAL;

				text = R.string.tutorial_favorites_playlists;
				drawable = R.drawable.tutorial_playlist_radio;
				break;
			case 4:
				key = FAVORITE_ARTIST_TUTORIAL;

				text = R.string.tutorial_favorites_artists;
				break;
		}
		if(key != null && isToShow(key)) {
			View inflate = activity.getLayoutInflater().inflate(R.layout.tutorial_offline, null);
			TextView text_main = (TextView) inflate.findViewById(R.id.tutorial_main_text);
			TextView text_first = (TextView) inflate.findViewById(R.id.tutorial_first_text);
			TextView text_last = (TextView) inflate.findViewById(R.id.tutorial_last_text);
			ImageView image_first = (ImageView) inflate.findViewById(R.id.tutorial_image_fav);
			ImageView image_last = (ImageView) inflate.findViewById(R.id.imageView2);
			image_last.setImageResource(R.drawable.popup_favorites);
			if(drawable != 0){
				image_first.setImageResource(drawable);
			}
			// The first text line is cleared, and the main and last lines are filled from the
			// tab's string and a shared closing string.
			text_first.setText("");
			text_main.setText(text);
			text_last.setText(R.string.tutorial_favorites_last);
			new TutorialFragment(activity, inflate, null).show();
		}
	}

	/**
	 * Points at the context menu of the first favourites row. The view must have at least one
	 * child, because its height is divided by the child count. Example: height 1000 with 5
	 * children gives 200, so the hint sits 160 px below the list's window top and a quarter of its
	 * width in from the left.
	 */
	public void createFavoritesContext(RecyclerView view){
		if(isToShow(FAVORITE_CONTEXT)) {
			int childHeight = view.getHeight() / view.getChildCount();
			int[] location = getLocation(view);
			ImageView favoriteImage = new ImageView(activity.getApplicationContext());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.tutorial_favorites), (int)activity.getResources().getDimension(R.dimen.tutorial_favorites));
			favoriteImage.setImageResource(R.drawable.tutorial_context_menu_favourite);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.topMargin = location[1] + (int) (childHeight * 0.8);
			lp.leftMargin = view.getWidth()/4;
			favoriteImage.setLayoutParams(lp);

			View[] arr = new View[1];
			arr[0] = favoriteImage;
			new TutorialFragment(activity, R.layout.tutorial_layout, arr).show();
		}
	}

	/**
	 * The key gets the index added, for example "radio_tutorial_2", so each index is shown once on
	 * its own.
	 */
	public void createRadio(int i){
		if(isToShow(RADIO_TUTORIAL + "_" +i)) {
			new TutorialFragment(activity, R.layout.tutorial_radio, null).show();
		}
	}

	/**
	 * Returns the view's top-left corner in window coordinates as {x, y}; the other methods use it
	 * as the reference point for their margins and positions.
	 */
	public int[] getLocation(View view)
	{
		int[] location = new int[2];
		view.getLocationInWindow(location);

		return location;
	}
}
