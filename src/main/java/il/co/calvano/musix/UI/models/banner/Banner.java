/*
 * Holds a banner payload read by Gson: a duration string and a list of items, each with an id,
 * name, image URL, target item id, external link and item type. Fields map to capitalized JSON
 * keys, and getTabletUrl derives a second image address from the stored one by text substitution.
 */
package il.co.calvano.musix.UI.models.banner;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Banner {

	public static final String BANNER = "banner";
	@Expose
	@SerializedName("Duration")
	private String Duration;
	/**
	 * Starts as an empty list, so getItems gives a non-null list unless setItems or the payload
	 * replaces it.
	 */
	@Expose
	@SerializedName("Items")
	private List<BannerItem> Items = new ArrayList<>();

	// GETTERS AND SETTERS

	public String getDuration() {
		return Duration;
	}

	public void setDuration(String duration) {
		this.Duration = duration;
	}

	public List<BannerItem> getItems() {
		return Items;
	}

	public void setItems(List<BannerItem> items) {
		this.Items = items;
	}

	// BANNER ITEM
	public static class BannerItem {
		@Expose
		@SerializedName("Id")
		public int id;
		@Expose
		@SerializedName("Name")
		public String name;
		@Expose
		@SerializedName("ImageUrl")
		public String url;
		@Expose
		@SerializedName("ItemId")
		public int itemID;
		@Expose
		@SerializedName("ExternalUrl")
		public String externalUrl;

		@Expose
		@SerializedName("ItemType")
		public String itemType;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		/**
		 * Returns the url unchanged when it is null or empty. Otherwise every "750x557" becomes
		 * "1444x350", so ".../750x557/a.jpg" turns into ".../1444x350/a.jpg", and a url without
		 * that text comes back as is.
		 */
		public String getTabletUrl() {
			if (TextUtils.isEmpty(url)){
				return url;
			} else {
				return url.replace("750x557", "1444x350");
			}
		}

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
		}

		public String getExternalUrl() {
			return externalUrl;
		}

		public void setExternalUrl(String externalUrl) {
			this.externalUrl = externalUrl;
		}

		public String getItemType() {
			return itemType;
		}

		public void setItemType(String itemType) {
			this.itemType = itemType;
		}
	}
}
