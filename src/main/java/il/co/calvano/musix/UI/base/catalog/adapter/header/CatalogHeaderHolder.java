/*
 * Shows the header of an album or playlist screen: artwork, a duration label and play, more,
 * favourite and offline buttons. ButterKnife binds the views in the constructor, and attachData
 * then subscribes to three streams on the model: the header item, the favourite state and the
 * offline state. Each emission redraws the matching views. Clicks are passed to the model's click
 * listener, and play and download are dropped when PermissionManager shows a message.
 */
package il.co.calvano.musix.UI.base.catalog.adapter.header;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.base.catalog.CatalogType;
import il.co.calvano.musix.UI.base.catalog.IDurationItemInterface;
import il.co.calvano.musix.UI.models.album.Album;
import il.co.calvano.musix.UI.models.localization.Localization;
import il.co.calvano.musix.UI.models.playlist.Playlist;
import il.co.calvano.musix.UI.util.ImageResizer;
import il.co.calvano.musix.UI.util.connection.Connectivity;
import il.co.calvano.musix.UI.util.permission.PermissionManager;

import io.reactivex.functions.Consumer;

import music.tele2.ru.playercore.model.CatalogItemInterface;

public class CatalogHeaderHolder extends RecyclerView.ViewHolder{

	public View catalogBaseView;
	@BindView(R.id.catalog_play_btn)
    public ImageButton btnPlay;
	@BindView(R.id.catalog_image)
	ImageView image;
	@BindView(R.id.catalog_header_subtitle)
	TextView totalTimeView;
	@BindView(R.id.catalog_total)
	TextView totalHeader;
	@BindView(R.id.more_btn)
	ImageButton btnMore;
	@BindView(R.id.catalog_fav_btn)
    public ImageButton btnFav;
	@BindView(R.id.offline_btn)
    public ImageButton btnOffline;

	private boolean isFav;
	private boolean isOffline;

	private CatalogHeaderModel model;
	
	public CatalogHeaderHolder(View itemView) {
		super(itemView);
		catalogBaseView = itemView;
		ButterKnife.bind(this, catalogBaseView);
	}

	@SuppressWarnings("unchecked")	
	public void attachData(CatalogHeaderModel headerModel) {
		
		// The model is stored before subscribing because the observers and click handlers below
		// read it.
		this.model = headerModel;
		//Updating catalog item data
		headerModel.subscribeHeaderItem(new Consumer<CatalogItemInterface>() {
			@Override
			public void accept(CatalogItemInterface dataItem) throws Exception {
				// Every item this model emits must implement IDurationItemInterface, because the
				// cast is unchecked.
				IDurationItemInterface item = (IDurationItemInterface) dataItem;
				
				// A null or empty URL shows the default background, and Picasso falls back to the
				// same drawable on load error.
				if(TextUtils.isEmpty(item.getImageURL())) {
					image.setImageResource(R.drawable.catalog_album_bcg);
				}else{
					
					//Using one call resize 
					Picasso.with(App.get()).load(item.loadOnceResizedImageURL(ImageResizer.resizeFromScreen(item.getImageURL(),1.0f))).config(Bitmap.Config.RGB_565).error(R.drawable.catalog_album_bcg).into(image);
					
				}
				
				// Playlists get the playlist duration label; every other item type gets the album
				// label.
				if(item instanceof Playlist) {
					totalHeader.setText(Localization.getInstance().getAndroidPlaylistLabelPlaylistDuration());
				} else {
					totalHeader.setText(Localization.getInstance().getAndroidAlbumLabelAlbumDuration());
				}
				
				if (!TextUtils.isEmpty(item.getTotalDuration())) {

					// Keeps only the first eight characters, so a value such as "01:02:03"
					// followed by more text shows as "01:02:03". Any non-empty value must
					// therefore be at least eight characters long.
					String total = item.getTotalDuration().substring(0, 8);
					// album headers also show the release year
					if (model.getType() == CatalogType.ALBUM) {
						// This cast relies on ALBUM-typed models always emitting Album items.
						Album album = (Album) item;
						if (album.getReleaseYear() != null) {
							total += " | " + album.getReleaseYear();
						}
					}
					totalTimeView.setText(total);
				}
			}
		});

		// The offline button is hidden in landscape but still receives state updates.
		btnOffline.setVisibility(App.isLandscape() ? View.GONE : View.VISIBLE);
		addFavObserver();
		addOfflineObserver();
	}

	/**
	 * Protected so subclasses can change how favourite state reaches the button.
	 */
	protected void addFavObserver() {
		model.subscribeFavState(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean aBoolean) throws Exception {
				setFav(aBoolean);
			}
		});
	}

	/**
	 * The model keeps only one offline subscription, so binding the holder again replaces the
	 * earlier observer instead of adding another one.
	 */
	protected void addOfflineObserver() {
		model.subscribeOfflineState(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean isOffline) throws Exception {
				setOffline(isOffline);
			}
		});
	}

	/**
	 * The stored flag is what onFavClick inverts to send the requested state.
	 */
	private void setFav(boolean isFav) {
		this.isFav = isFav;
		btnFav.setImageResource(isFav ? R.drawable.catalog_favorite_btn_selected : R.drawable.catalog_favorite_btn);
		setButtonAsDisabledIfNotConnected(btnFav);
	}

	private void setOffline(boolean isOffline) {
		this.isOffline = isOffline;
		btnOffline.setImageResource(isOffline ? R.drawable.catalog_offline_btn_selected : R.drawable.catalog_offline_btn);
		setButtonAsDisabledIfNotConnected(btnOffline);
	}

	/**
	 * Connectivity is read only when a state arrives, so the alpha and enabled state do not follow
	 * later network changes by themselves.
	 */
	private void setButtonAsDisabledIfNotConnected(View button) {
		boolean isConnected = Connectivity.isConnected(App.get());
		if (isConnected) {
			button.setAlpha(1.0f);
			button.setEnabled(true);
		} else {
			button.setAlpha(0.5f);
			button.setEnabled(false);
		}
	}

	public void setVisibility(int visibility) {
		catalogBaseView.setVisibility(visibility);
	}


	@OnClick(R.id.catalog_play_btn)
	void onPlayClick() {
		// When the permission message is shown, the tap is consumed and the listener is not
		// called.
		if(PermissionManager.showMessageIfNeeded()){
			return;
		}
		if (model.getCatalogHeaderClickListener() != null) {
			model.getCatalogHeaderClickListener().onPlayClick();
		}
	}

	@OnClick(R.id.more_btn)
	void onMoreClick() {
		if (model.getCatalogHeaderClickListener() != null) {
			model.getCatalogHeaderClickListener().onContextMenuClick();
		}
	}

	@OnClick(R.id.offline_btn)
	void onDownloadClick() {
		if(PermissionManager.showMessageIfNeeded()){
			return;
		}
		if (model.getCatalogHeaderClickListener() != null) {
			// Sends the opposite of the last emitted offline state: true asks to add the item to
			// offline, false asks to remove it.
			model.getCatalogHeaderClickListener().onDownloadClick(!isOffline);
		}
	}

	@OnClick(R.id.catalog_fav_btn)
	void onFavClick() {
		// Unlike play and download, the favourite tap is not gated by PermissionManager.
		if (model.getCatalogHeaderClickListener() != null) {
			model.getCatalogHeaderClickListener().onFavClick(!isFav);
		}
	}

}
