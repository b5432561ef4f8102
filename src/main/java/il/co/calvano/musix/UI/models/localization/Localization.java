/*
 * Holds the app's display strings as one shared Localization object whose String fields Gson fills
 * from keyed text entries. init takes a JSON object, flattens its "Content" array of
 * UniqueId/Value pairs into a single JSON object keyed by UniqueId, and deserializes that into a
 * new instance through the @SerializedName keys. It then stores the instance in the static slot
 * and saves it with CacheHelper. getInstance returns that slot; when the slot is empty it first
 * tries the CacheHelper copy and then the bundled Localization.json asset. The getters and setters
 * only read and write single fields of whichever instance is current.
 */
package il.co.calvano.musix.UI.models.localization;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.util.CacheHelper;

public class Localization {

    /**
     * Name of the property in each "Content" entry that supplies the key. init reads it with
     * get(UNIQUE_ID).getAsString(), so an entry lacking it makes get return null and the chained
     * call throw NullPointerException. That aborts init inside the loop, before the instance is
     * replaced, so the previous strings stay in use.
     */
    public static final String UNIQUE_ID = "UniqueId";
    /**
     * Name of the property holding the text for that key. It is read with getAsString, so a number
     * or boolean value is stored as its string form. A missing property throws
     * NullPointerException, and a JSON null or object value makes getAsString throw. Either way
     * init ends with the old instance still in place.
     */
    public static final String VALUE = "Value";

    /**
     * The one shared instance. It is null until getInstance finds a stored or bundled copy, or
     * until init builds one. init overwrites it unconditionally, so an object fetched earlier and
     * kept by a caller keeps its old strings after a newer init; calling getInstance each time
     * picks up the replacement.
     */
    private static Localization instance = null;

    /**
     * This and the following player keys are matched by Gson against the property names that init
     * builds from UniqueId, exactly and case-sensitively. This key uses underscores around Btn and
     * inside Open_Player, while its neighbours use the BtnAddFavorite style, so each key must be
     * copied verbatim from the data rather than rebuilt from a pattern.
     */
    @Expose
    @SerializedName("Android_Player_Btn_Open_Player")
    private String androidPlayerBtnOpenPlayer;
    @Expose
    @SerializedName("Android_Player_BtnAddFavorite")
    private String androidPlayerBtnAddFavorite;
    @Expose
    @SerializedName("Android_Player_BtnDownload")
    private String androidPlayerBtnDownload;
    @Expose
    @SerializedName("Android_Player_BtnNext")
    private String androidPlayerBtnNext;
    @Expose
    @SerializedName("Android_Player_BtnPause")
    private String androidPlayerBtnPause;
    @Expose
    @SerializedName("Android_Player_BtnPlay")
    private String androidPlayerBtnPlay;
    @Expose
    @SerializedName("Android_Player_BtnPrevious")
    private String androidPlayerBtnPrevious;
    /**
     * The player key ends in Favorite, while the Playlist, Artist and Album keys for the matching
     * action end in Favourites. These are distinct property names, so a Content entry under one
     * spelling never fills a field declared with the other.
     */
    @Expose
    @SerializedName("Android_Player_BtnRemoveFromFavorite")
    private String androidPlayerBtnRemoveFromFavorite;
    @Expose
    @SerializedName("Android_Player_BtnRemoveFromOffline")
    private String androidPlayerBtnRemoveFromOffline;
    /**
     * Enable and Disable texts for repeat, and likewise for shuffle below, are separate keys that
     * init fills independently. If the data carries only one of a pair, the other getter returns
     * null rather than falling back to its partner.
     */
    @Expose
    @SerializedName("Android_Player_BtnRepeatDisable")
    private String androidPlayerBtnRepeatDisable;
    @Expose
    @SerializedName("Android_Player_BtnRepeatEnable")
    private String androidPlayerBtnRepeatEnable;
    @Expose
    @SerializedName("Android_Player_BtnShuffleDisable")
    private String androidPlayerBtnShuffleDisable;
    @Expose
    @SerializedName("Android_Player_BtnShuffleEnable")
    private String androidPlayerBtnShuffleEnable;
    @Expose
    @SerializedName("Android_Player_LabelCurrentTime")
    private String androidPlayerLabelCurrentTime;
    /**
     * Minute is singular and Seconds plural in these keys. Gson does not normalise names, so both
     * forms must match the UniqueId in the data exactly.
     */
    @Expose
    @SerializedName("Android_Player_LabelMinute")
    private String androidPlayerLabelMinute;
    @Expose
    @SerializedName("Android_Player_LabelSeconds")
    private String androidPlayerLabelSeconds;
    @Expose
    @SerializedName("Android_Player_LabelTotalTime")
    private String androidPlayerLabelTotalTime;
    /**
     * A key can have more than two segments after the Android prefix. To Gson the whole string,
     * underscores included, is one property name; no part of it is parsed or grouped.
     */
    @Expose
    @SerializedName("Android_Player_PlayerLyrics_TitlePlayerLyrics")
    private String androidPlayerPlayerLyricsTitlePlayerLyrics;
    @Expose
    @SerializedName("Android_Player_PlayerLyrics_CloseButton")
    private String androidPlayerPlayerLyricsCloseButton;
    /**
     * The PlayerQueue keys begin with Android_PlayerQueue_, with no underscore between Player and
     * Queue. That makes them a different prefix from the Android_Player_ keys above, even though
     * both sets are declared together here.
     */
    @Expose
    @SerializedName("Android_PlayerQueue_BtnClose")
    private String androidPlayerQueueBtnClose;
    @Expose
    @SerializedName("Android_PlayerQueue_BtnDelete")
    private String androidPlayerQueueBtnDelete;
    @Expose
    @SerializedName("Android_PlayerQueue_BtnDone")
    private String androidPlayerQueueBtnDone;
    @Expose
    @SerializedName("Android_PlayerQueue_BtnEdit")
    private String androidPlayerQueueBtnEdit;
    @Expose
    @SerializedName("Android_PlayerQueue_TitleQueue")
    private String androidPlayerQueueTitleQueue;
    @Expose
    @SerializedName("Android_Multiple-Selection_BtnAddToFavorites")
    private String androidMultipleSelectionBtnAddToFavorites;
    @Expose
    @SerializedName("Android_Multiple-Selection_BtnAddToPlaylist")
    private String androidMultipleSelectionBtnAddToPlaylist;
    @Expose
    @SerializedName("Android_Multiple-Selection_BtnAddToQueue")
    private String androidMultipleSelectionBtnAddToQueue;
    @Expose
    @SerializedName("Android_Multiple-Selection_BtnDownload")
    private String androidMultipleSelectionBtnDownload;
    @Expose
    @SerializedName("Android_Multiple-Selection_BtnPlay")
    private String androidMultipleSelectionBtnPlay;
    @Expose
    @SerializedName("Android_Multiple-Selection_CheckBoxSelectAll")
    private String androidMultipleSelectionCheckBoxSelectAll;
    /**
     * UnSelectAll has a capital S in both the key and the field. As with every key, the case must
     * match the UniqueId exactly, or the field stays null.
     */
    @Expose
    @SerializedName("Android_Multiple-Selection_CheckBoxUnSelectAll")
    private String androidMultipleSelectionCheckBoxUnSelectAll;
    @Expose
    @SerializedName("Android_Multiple-Selection_DoneButton")
    private String androidMultipleSelectionDoneButton;
    @Expose
    @SerializedName("Android_Multiple-Selection_SelectButton")
    private String androidMultipleSelectionSelectButton;
    /**
     * The NavigationMenu entries. Nothing reports an unmatched key, because Gson drops properties
     * without a field, so a misspelled UniqueId here only shows up as a null getter result.
     */
    @Expose
    @SerializedName("Android_NavigationMenu_CancelSearch")
    private String androidNavigationMenuCancelSearch;
    @Expose
    @SerializedName("Android_NavigationMenu_SearchPlaceholder")
    private String androidNavigationMenuSearchPlaceholder;
    /**
     * Playlist, Artist and Album each have their own add-favorite key, so the three fields are
     * filled independently. Identical text for all three still needs three Content entries, not
     * one.
     */
    @Expose
    @SerializedName("Android_Playlist_BtnAddFavorite")
    private String androidPlaylistBtnAddFavorite;
    @Expose
    @SerializedName("Android_Playlist_BtnDownload")
    private String androidPlaylistBtnDownload;
    @Expose
    @SerializedName("Android_Playlist_BtnMenu")
    private String androidPlaylistBtnMenu;
    @Expose
    @SerializedName("Android_Playlist_BtnRemoveFromFavourites")
    private String androidPlaylistBtnRemoveFromFavourites;
    @Expose
    @SerializedName("Android_Playlist_BtnRemoveFromOffline")
    private String androidPlaylistBtnRemoveFromOffline;
    @Expose
    @SerializedName("Android_Playlist_LabelPlayAllBtn")
    private String androidPlaylistLabelPlayAllBtn;
    /**
     * Duration labels exist separately for playlists (this key) and albums
     * (Android_Album_LabelAlbumDuration). init fills them from separate entries, and neither
     * getter reads the other's field.
     */
    @Expose
    @SerializedName("Android_Playlist_LabelPlaylistDuration")
    private String androidPlaylistLabelPlaylistDuration;
    /**
     * After Android_Artist_, the artist keys use three kinds of segment: Btn, OpenMore and Title.
     * These are only text inside the key; Gson sees each full string as one name, so the grouping
     * means nothing to the code.
     */
    @Expose
    @SerializedName("Android_Artist_BtnAddFavorite")
    private String androidArtistBtnAddFavorite;
    @Expose
    @SerializedName("Android_Artist_BtnRadioArtist")
    private String androidArtistBtnRadioArtist;
    @Expose
    @SerializedName("Android_Artist_BtnRemoveFromFavourites")
    private String androidArtistBtnRemoveFromFavourites;
    @Expose
    @SerializedName("Android_Artist_OpenMoreAlbums")
    private String androidArtistOpenMoreAlbums;
    @Expose
    @SerializedName("Android_Artist_OpenMorePlaylists")
    private String androidArtistOpenMorePlaylists;
    @Expose
    @SerializedName("Android_Artist_OpenMoreRelatedAlbums")
    private String androidArtistOpenMoreRelatedAlbums;
    @Expose
    @SerializedName("Android_Artist_OpenMoreSongs")
    private String androidArtistOpenMoreSongs;
    @Expose
    @SerializedName("Android_Artist_TitleAlbums")
    private String androidArtistTitleAlbums;
    @Expose
    @SerializedName("Android_Artist_TitleAppearsIn")
    private String androidArtistTitleAppearsIn;
    @Expose
    @SerializedName("Android_Artist_TitlePlaylists")
    private String androidArtistTitlePlaylists;
    @Expose
    @SerializedName("Android_Artist_TitleSongs")
    private String androidArtistTitleSongs;
    /**
     * The Album group repeats the Playlist group's Btn keys with the Album segment.
     * RemoveFromFavourites is spelled here as in Playlist and Artist, which differs from the
     * player key's RemoveFromFavorite.
     */
    @Expose
    @SerializedName("Android_Album_BtnAddFavorite")
    private String androidAlbumBtnAddFavorite;
    @Expose
    @SerializedName("Android_Album_BtnDownload")
    private String androidAlbumBtnDownload;
    @Expose
    @SerializedName("Android_Album_BtnMenu")
    private String androidAlbumBtnMenu;
    @Expose
    @SerializedName("Android_Album_BtnRemoveFromFavourites")
    private String androidAlbumBtnRemoveFromFavourites;
    @Expose
    @SerializedName("Android_Album_BtnRemoveFromOffline")
    private String androidAlbumBtnRemoveFromOffline;
    @Expose
    @SerializedName("Android_Album_LabelAlbumDuration")
    private String androidAlbumLabelAlbumDuration;
    /**
     * These Btn keys share the Android_PersonalAreaHistory_ prefix with the Title keys further
     * down, which are stored in fields named androidRecentlyPlayed. The key's prefix, not the
     * field name, shows which data entry fills a field.
     */
    @Expose
    @SerializedName("Android_PersonalAreaHistory_BtnAlbums")
    private String androidPersonalAreaHistoryBtnAlbums;
    @Expose
    @SerializedName("Android_PersonalAreaHistory_BtnArtists")
    private String androidPersonalAreaHistoryBtnArtists;
    @Expose
    @SerializedName("Android_PersonalAreaHistory_BtnPlaylists")
    private String androidPersonalAreaHistoryBtnPlaylists;
    @Expose
    @SerializedName("Android_PersonalAreaHistory_BtnSongs")
    private String androidPersonalAreaHistoryBtnSongs;
    /**
     * The search keys are not declared alphabetically: TitleTopResults sits between BtnArtists and
     * BtnClearHistory, and TitleTopAlbumResults is much further down. Order has no effect, because
     * Gson matches by name, not by position.
     */
    @Expose
    @SerializedName("Android_Search_BtnAlbums")
    private String androidSearchBtnAlbums;
    @Expose
    @SerializedName("Android_Search_BtnAll")
    private String androidSearchBtnAll;
    @Expose
    @SerializedName("Android_Search_BtnArtists")
    private String androidSearchBtnArtists;
    @Expose
    @SerializedName("Android_Search_TitleTopResults")
    private String androidSearchTitleTopResults;
    @Expose
    @SerializedName("Android_Search_BtnClearHistory")
    private String androidSearchBtnClearHistory;
    @Expose
    @SerializedName("Android_Search_BtnPlaylists")
    private String androidSearchBtnPlaylists;
    @Expose
    @SerializedName("Android_Search_BtnSongs")
    private String androidSearchBtnSongs;
    /**
     * This key and the next use underscores inside the final part (Label_Available_Results). The
     * field name drops them, but the key keeps them, and only the key is matched.
     */
    @Expose
    @SerializedName("Android_Search_Label_Available_Results")
    private String androidSearchLabelAvailableResults;
    @Expose
    @SerializedName("Android_Search_Label_Not_Available_Results")
    private String androidSearchLabelNotAvailableResults;
    @Expose
    @SerializedName("Android_Search_TitleAllResults")
    private String androidSearchTitleAllResults;
    @Expose
    @SerializedName("Android_Search_TitleRecentSearches")
    private String androidSearchTitleRecentSearches;
    @Expose
    @SerializedName("Android_Search_TitleTopArtistResults")
    private String androidSearchTitleTopArtistResults;
    @Expose
    @SerializedName("Android_Search_TitleTopPlaylistResults")
    private String androidSearchTitleTopPlaylistResults;
    @Expose
    @SerializedName("Android_Search_TitleTopSongResults")
    private String androidSearchTitleTopSongResults;
    /**
     * The Common keys are shared by name only: one entry fills one field, and every caller reading
     * it through the getter sees the same string.
     */
    @Expose
    @SerializedName("Android_Common_BtnContextMenu")
    private String androidCommonBtnContextMenu;
    @Expose
    @SerializedName("Android_Common_Label_Table_View_Cell_Checked_State")
    private String androidCommonLabelTableViewCellCheckedState;
    @Expose
    @SerializedName("Android_Common_Label_Table_View_Cell_ContextMenuBtn")
    private String androidCommonLabelTableViewCellContextMenuBtn;
    /**
     * This key's spelling differs from that of the checked-state key above. Both are taken as
     * written; changing only this string leaves the field null until the data uses the new
     * spelling too.
     */
    @Expose
    @SerializedName("Android_Common_Label_Table_View_Cell_Not_Ckecked_State")
    private String androidCommonLabelTableViewCellNotCkeckedState;
    /**
     * Top_BackBtn and Top_Bar_MenuBtn do not follow one pattern: one includes Bar and the other
     * does not. Each must be matched as written.
     */
    @Expose
    @SerializedName("Android_Common_Label_Top_BackBtn")
    private String androidCommonLabelTopBackBtn;
    @Expose
    @SerializedName("Android_Common_Label_Top_Bar_MenuBtn")
    private String androidCommonLabelTopBarMenuBtn;
    @Expose
    @SerializedName("Android_Common_Label_Total_Items")
    private String androidCommonLabelTotalItems;
    /**
     * This key is separate from Android_PlayerQueue_BtnClose and
     * Android_Player_PlayerLyrics_CloseButton. The three close texts come from three separate
     * entries.
     */
    @Expose
    @SerializedName("Android_Common_LabelCloseBtn")
    private String androidCommonLabelCloseBtn;
    @Expose
    @SerializedName("Android_Common_ItemSortByDate")
    private String androidCommonItemSortByDate;
    @Expose
    @SerializedName("Android_Common_ItemSortByABC")
    private String androidCommonItemSortByABC;
    /**
     * The Settings keys run from here to the Logout entry; Btn, Label and Title are only parts of
     * the key text. Android_Settings_CommonButton has no Btn prefix at all, so guessing a key from
     * its neighbours can miss.
     */
    @Expose
    @SerializedName("Android_Settings_BtnAbout")
    private String androidSettingsBtnAbout;
    @Expose
    @SerializedName("Android_Settings_BtnConnectFacebook")
    private String androidSettingsBtnConnectFacebook;
    @Expose
    @SerializedName("Android_Settings_BtnCurrentVersion")
    private String androidSettingsBtnCurrentVersion;
    @Expose
    @SerializedName("Android_Settings_BtnOfflineMode")
    private String androidSettingsBtnOfflineMode;
    @Expose
    @SerializedName("Android_Settings_BtnPoweredBy")
    private String androidSettingsBtnPoweredBy;
    @Expose
    @SerializedName("Android_Settings_BtnSupportEmail")
    private String androidSettingsBtnSupportEmail;
    @Expose
    @SerializedName("Android_Settings_BtnTermsOfUse")
    private String androidSettingsBtnTermsOfUse;
    @Expose
    @SerializedName("Android_Settings_CommonButton")
    private String androidSettingsCommonButton;
    @Expose
    @SerializedName("Android_Settings_LabelStorageSetting")
    private String androidSettingsLabelStorageSetting;
    /**
     * The key ends in AvaiLabel, and the field and accessors repeat it. The string must equal the
     * UniqueId in the data character for character, whatever its spelling, or the getter returns
     * null.
     */
    @Expose
    @SerializedName("Android_Settings_LabelStorageSpaceIsAvaiLabel")
    private String androidSettingsLabelStorageSpaceIsAvaiLabel;
    @Expose
    @SerializedName("Android_Settings_TitleSettings")
    private String androidSettingsTitleSettings;
    /**
     * TitleHeader1 and TitleHeader2 differ only in the trailing digit. To Gson they are two
     * unrelated properties, and swapping the digits in the annotations would swap the text each
     * getter returns.
     */
    @Expose
    @SerializedName("Android_Settings_TitleHeader1")
    private String androidSettingsTitleHeader1;
    @Expose
    @SerializedName("Android_Settings_TitleHeader2")
    private String androidSettingsTitleHeader2;
    @Expose
    @SerializedName("Android_Settings_TitlePushNotification")
    private String androidSettingsTitlePushNotification;
    @Expose
    @SerializedName("Android_Settings_BtnLogout")
    private String androidSettingsBtnLogout;
    /**
     * The four ContentDescription keys differ only in their Album, Artist, Playlist or Song
     * segment. Each maps to its own field, and this class has no lookup by item type, so code
     * choosing among them must call the matching getter itself.
     */
    @Expose
    @SerializedName("Android_ContentDescription_LabelAlbumType")
    private String androidContentDescriptionLabelAlbumType;
    @Expose
    @SerializedName("Android_ContentDescription_LabelArtistType")
    private String androidContentDescriptionLabelArtistType;
    @Expose
    @SerializedName("Android_ContentDescription_LabelPlaylistType")
    private String androidContentDescriptionLabelPlaylistType;
    @Expose
    @SerializedName("Android_ContentDescription_LabelSongType")
    private String androidContentDescriptionLabelSongType;
    /**
     * The ContextMenu keys give Add and Remove actions separate names, such as BtnAddDownload and
     * BtnRemoveDownload. Each text is its own entry, and one missing from the data leaves only
     * that getter returning null.
     */
    @Expose
    @SerializedName("Android_ContextMenu_BtnAddDownload")
    private String androidContextMenuBtnAddDownload;
    @Expose
    @SerializedName("Android_ContextMenu_BtnAddFavorite")
    private String androidContextMenuBtnAddFavorite;
    @Expose
    @SerializedName("Android_ContextMenu_BtnAddPlaylist")
    private String androidContextMenuBtnAddPlaylist;
    @Expose
    @SerializedName("Android_ContextMenu_BtnAddQueue")
    private String androidContextMenuBtnAddQueue;
    @Expose
    @SerializedName("Android_ContextMenu_BtnOpenAlbum")
    private String androidContextMenuBtnOpenAlbum;
    @Expose
    @SerializedName("Android_ContextMenu_BtnOpenArtist")
    private String androidContextMenuBtnOpenArtist;
    @Expose
    @SerializedName("Android_ContextMenu_BtnOpenQueue")
    private String androidContextMenuBtnOpenQueue;
    @Expose
    @SerializedName("Android_ContextMenu_BtnRemoveDownload")
    private String androidContextMenuBtnRemoveDownload;
    @Expose
    @SerializedName("Android_ContextMenu_BtnRemoveFavorite")
    private String androidContextMenuBtnRemoveFavorite;
    @Expose
    @SerializedName("Android_ContextMenu_BtnShare")
    private String androidContextMenuBtnShare;
    @Expose
    @SerializedName("Android_ContextMenu_BtnOpenLyrics")
    private String androidContextMenuBtnOpenLyrics;
    /**
     * The MenuItem keys add a second group name, MyDownloads or MyFavorites, before the item type.
     * The field names join these segments without underscores, and the accessor names follow the
     * field names.
     */
    @Expose
    @SerializedName("Android_MenuItem_MyDownloads_Albums")
    private String androidMenuItemMyDownloadsAlbums;
    @Expose
    @SerializedName("Android_MenuItem_MyDownloads_Playlists")
    private String androidMenuItemMyDownloadsPlaylists;
    @Expose
    @SerializedName("Android_MenuItem_MyDownloads_Songs")
    private String androidMenuItemMyDownloadsSongs;
    @Expose
    @SerializedName("Android_MenuItem_MyFavorites_Albums")
    private String androidMenuItemMyFavoritesAlbums;
    @Expose
    @SerializedName("Android_MenuItem_MyFavorites_Artists")
    private String androidMenuItemMyFavoritesArtists;
    @Expose
    @SerializedName("Android_MenuItem_MyFavorites_Playlists")
    private String androidMenuItemMyFavoritesPlaylists;
    @Expose
    @SerializedName("Android_MenuItem_MyFavorites_Songs")
    private String androidMenuItemMyFavoritesSongs;
    /**
     * These four Java names say RecentlyPlayed, while their keys say
     * PersonalAreaHistory_TitleMyHistory. Only the key takes part in matching, so renaming these
     * fields or accessors changes nothing for init, but editing the annotation string does.
     */
    @Expose
    @SerializedName("Android_PersonalAreaHistory_TitleMyHistoryAlbums")
    private String androidRecentlyPlayedAlbums;
    @Expose
    @SerializedName("Android_PersonalAreaHistory_TitleMyHistoryArtists")
    private String androidRecentlyPlayedArtists;
    @Expose
    @SerializedName("Android_PersonalAreaHistory_TitleMyHistoryPlaylists")
    private String androidRecentlyPlayedPlaylists;
    @Expose
    @SerializedName("Android_PersonalAreaHistory_TitleMyHistorySongs")
    private String androidRecentlyPlayedSongs;
    /**
     * The four MenuSection keys are separate from the MenuItem keys above.
     * Android_MenuSection_Favorites and the Android_MenuItem_MyFavorites_ keys are unrelated
     * entries that init fills separately.
     */
    @Expose
    @SerializedName("Android_MenuSection_Catalog")
    private String androidMenuSectionCatalog;
    @Expose
    @SerializedName("Android_MenuSection_Favorites")
    private String androidMenuSectionFavorites;
    @Expose
    @SerializedName("Android_MenuSection_Offline")
    private String androidMenuSectionOffline;
    @Expose
    @SerializedName("Android_MenuSection_Settings")
    private String androidMenuSectionSettings;
    /**
     * The only key in its group. It is filled the same way as the rest and has no default text if
     * the data omits it.
     */
    @Expose
    @SerializedName("Android_PromotionPackage_BtnLinkMore")
    private String androidPromotionPackageBtnLinkMore;
    /**
     * Each of the four Share keys names a channel in its last segment. The data must carry one
     * entry per channel; none of these texts is derived from another.
     */
    @Expose
    @SerializedName("Android_Share_Facebook")
    private String androidShareFacebook;
    @Expose
    @SerializedName("Android_Share_Mail")
    private String androidShareMail;
    @Expose
    @SerializedName("Android_Share_Twitter")
    private String androidShareTwitter;
    @Expose
    @SerializedName("Android_Share_WhatsApp")
    private String androidShareWhatsApp;
    /**
     * This search key is declared apart from the other Android_Search_ keys. Its position does not
     * matter: Gson fills it in the same single pass as the rest.
     */
    @Expose
    @SerializedName("Android_Search_TitleTopAlbumResults")
    private String androidSearchTitleTopAlbumResults;
    /**
     * The PersonalUserPlaylist keys end in Title, Text, Btn or message forms. TitleCreatePlaylist
     * and TitleCreateNewPlaylist differ only by New, so each needs its own entry.
     */
    @Expose
    @SerializedName("Android_PersonalUserPlaylist_TitleSelectPlaylist")
    private String androidPersonalUserPlaylistTitleSelectPlaylist;
    @Expose
    @SerializedName("Android_PersonalUserPlaylist_TitleCreatePlaylist")
    private String androidPersonalUserPlaylistTitleCreatePlaylist;
    @Expose
    @SerializedName("Android_PersonalUserPlaylist_TextPlaylistName")
    private String androidPersonalUserPlaylistTextPlaylistName;
    /**
     * The value is stored exactly as sent. This class applies no formatting, so any placeholders
     * in the text are left for the caller to fill.
     */
    @Expose
    @SerializedName("Android_PersonalUserPlaylist_SongsAddedMessage")
    private String androidPersonalUserPlaylistSongsAddedMessage;
    @Expose
    @SerializedName("Android_PersonalUserPlaylist_TitleCreateNewPlaylist")
    private String androidPersonalUserPlaylistTitleCreateNewPlaylist;
    /**
     * EditUserPlaylist_Title and EditUserPlaylistName_Title, on the next field, differ only by
     * Name in the middle. A data entry under one of them never fills the other's field.
     */
    @Expose
    @SerializedName("Android_PersonalUserPlaylist_EditUserPlaylist_Title")
    private String androidPersonalUserPlaylistEditUserPlaylistTitle;
    @Expose
    @SerializedName("Android_PersonalUserPlaylist_EditUserPlaylistName_Title")
    private String androidPersonalUserPlaylistEditUserPlaylistNameTitle;
    @Expose
    @SerializedName("Android_PersonalUserPlaylist_BtnEditPlaylistName")
    private String androidPersonalUserPlaylistBtnEditPlaylistName;
    @Expose
    @SerializedName("Android_PersonalUserPlaylist_BtnDeleteSong")
    private String androidPersonalUserPlaylistBtnDeleteSong;
    /**
     * Like most fields here, the field name is the key with its underscores removed. The key
     * itself must stay exactly as the data sends it.
     */
    @Expose
    @SerializedName("Android_PersonalUserPlaylist_EditUserPlaylistName_SuccessMessage")
    private String androidPersonalUserPlaylistEditUserPlaylistNameSuccessMessage;


    /**
     * Returns the current instance, loading one lazily on first use. The lookup order is the
     * in-memory slot, then the CacheHelper copy saved by the last init, then the bundled asset, so
     * strings saved by an earlier init take precedence over the asset on later loads. When both
     * loads yield nothing, the slot stays null and the next call repeats both lookups.
     */
    public static Localization getInstance() {
        // Once any load succeeds or init has run, this check skips both lookups. Later changes to
        // the cached or bundled data are therefore not seen until the static field is reset by a
        // new process or replaced by init.
        if (instance == null) {
            // The cache key is the fully qualified class name in lower case,
            // "il.co.calvano.musix.ui.models.localization.localization". init saves under the
            // same expression, so the two must stay in step. Renaming or moving the class changes
            // the key and orphans any copy saved earlier. The cast expects the cache to hand back
            // a Localization or null.
            instance = (Localization) CacheHelper.retrieve(Localization.class.getName().toLowerCase(), Localization.class);

            // Reached when nothing is stored under the key above, for example before any init has
            // saved. Because the asset is consulted only when the cache returns null, a cached
            // copy is always preferred over the asset, even an older one.
            if (instance == null)
                instance = (Localization) CacheHelper.retrieveAsset("Localization.json", Localization.class);
        }

        // May return null if the asset lookup also failed. Callers that chain a getter directly
        // onto this call would then throw NullPointerException.
        return instance;
    }


    /**
     * Replaces the shared strings with those from an object of the form
     * {"Content":[{"UniqueId":k,"Value":v},...]}. The new object is built only from this input,
     * with no merge, so a key that had a value before but is absent now reads back as null. If the
     * loop throws, the previous instance stays in place, because the assignment comes after the
     * loop.
     */
    public static void init(JsonObject json) {

        // getAsJsonArray returns null when "Content" is missing, and the for-each below then
        // throws NullPointerException; a non-array "Content" throws ClassCastException. An empty
        // array passes and yields an instance with every field null, which is still saved and then
        // returned by getInstance in place of the asset.
        JsonArray content = json.getAsJsonArray("Content"); //get all localizations strings
        // Gson maps an object's property names to fields, which a list of pairs cannot provide
        // directly. Rebuilding the list as one object with each UniqueId as a property name lets
        // the @SerializedName keys line up.
        JsonObject jsonFixed = new JsonObject(); //fix getting jsonarray to jsonobject
        // Trace: the entries {UniqueId:"Android_Search_BtnAll",Value:"All"} and then
        // {UniqueId:"Android_Search_BtnAll",Value:"Every"} give jsonFixed
        // {"Android_Search_BtnAll":"Every"}. addProperty on an existing name replaces its value,
        // so the last duplicate wins.
        for (JsonElement je : content) {
            // Each element must be a JSON object. getAsJsonObject throws IllegalStateException for
            // a string, number, array or null element, and the whole init is abandoned.
            JsonObject jo = je.getAsJsonObject();
            // Keys that match no field are still copied here. Gson skips properties with no
            // matching field, so they cost only this copy and never raise an error.
            jsonFixed.addProperty(jo.get(UNIQUE_ID).getAsString(), jo.get(VALUE).getAsString());
        }

        // Builds a fresh object rather than updating the existing one, so references to the old
        // instance held elsewhere keep the old strings. Fields are written reflectively, bypassing
        // the setters.
        instance = new Gson().fromJson(jsonFixed, Localization.class);
        // Saved under the same key that getInstance reads, so later lazy loads find these strings.
        // The slot is assigned first, so if saving throws, the exception leaves init but this
        // process already uses the new strings.
        CacheHelper.save(Localization.class.getName().toLowerCase(), instance, Localization.class);
    }

    /**
     * Like every getter below, returns the field as last set by init, by the object loaded from
     * the cache or asset, or by the setter. Null means that source had no entry for the key. No
     * default text is substituted, so a caller that must show something has to supply its own
     * fallback.
     */
    public String getAndroidPlayerBtnOpenPlayer() {
        return androidPlayerBtnOpenPlayer;
    }

    /**
     * Like every setter below, this changes only the object it is called on and does not call
     * CacheHelper.save. The next init replaces the whole shared object and drops the change.
     * Passing null is accepted and makes the getter return null.
     */
    public void setAndroidPlayerBtnOpenPlayer(String androidPlayerBtnOpenPlayer) {
        this.androidPlayerBtnOpenPlayer = androidPlayerBtnOpenPlayer;
    }

    public String getAndroidPlayerBtnAddFavorite() {
        return androidPlayerBtnAddFavorite;
    }

    public void setAndroidPlayerBtnAddFavorite(String androidPlayerBtnAddFavorite) {
        this.androidPlayerBtnAddFavorite = androidPlayerBtnAddFavorite;
    }

    public String getAndroidPlayerBtnDownload() {
        return androidPlayerBtnDownload;
    }

    public void setAndroidPlayerBtnDownload(String androidPlayerBtnDownload) {
        this.androidPlayerBtnDownload = androidPlayerBtnDownload;
    }

    public String getAndroidPlayerBtnNext() {
        return androidPlayerBtnNext;
    }

    public void setAndroidPlayerBtnNext(String androidPlayerBtnNext) {
        this.androidPlayerBtnNext = androidPlayerBtnNext;
    }

    /**
     * Pause and Play are separate entries. A control that shows one or the other needs both keys
     * present, or one of its states reads null.
     */
    public String getAndroidPlayerBtnPause() {
        return androidPlayerBtnPause;
    }

    public void setAndroidPlayerBtnPause(String androidPlayerBtnPause) {
        this.androidPlayerBtnPause = androidPlayerBtnPause;
    }

    public String getAndroidPlayerBtnPlay() {
        return androidPlayerBtnPlay;
    }

    public void setAndroidPlayerBtnPlay(String androidPlayerBtnPlay) {
        this.androidPlayerBtnPlay = androidPlayerBtnPlay;
    }

    public String getAndroidPlayerBtnPrevious() {
        return androidPlayerBtnPrevious;
    }

    public void setAndroidPlayerBtnPrevious(String androidPlayerBtnPrevious) {
        this.androidPlayerBtnPrevious = androidPlayerBtnPrevious;
    }

    public String getAndroidPlayerBtnRemoveFromFavorite() {
        return androidPlayerBtnRemoveFromFavorite;
    }

    public void setAndroidPlayerBtnRemoveFromFavorite(String androidPlayerBtnRemoveFromFavorite) {
        this.androidPlayerBtnRemoveFromFavorite = androidPlayerBtnRemoveFromFavorite;
    }

    public String getAndroidPlayerBtnRemoveFromOffline() {
        return androidPlayerBtnRemoveFromOffline;
    }

    public void setAndroidPlayerBtnRemoveFromOffline(String androidPlayerBtnRemoveFromOffline) {
        this.androidPlayerBtnRemoveFromOffline = androidPlayerBtnRemoveFromOffline;
    }

    /**
     * Reads only the Disable field. getAndroidPlayerBtnRepeatEnable reads its own field, so one
     * may be null while the other is set.
     */
    public String getAndroidPlayerBtnRepeatDisable() {
        return androidPlayerBtnRepeatDisable;
    }

    public void setAndroidPlayerBtnRepeatDisable(String androidPlayerBtnRepeatDisable) {
        this.androidPlayerBtnRepeatDisable = androidPlayerBtnRepeatDisable;
    }

    public String getAndroidPlayerBtnRepeatEnable() {
        return androidPlayerBtnRepeatEnable;
    }

    public void setAndroidPlayerBtnRepeatEnable(String androidPlayerBtnRepeatEnable) {
        this.androidPlayerBtnRepeatEnable = androidPlayerBtnRepeatEnable;
    }

    public String getAndroidPlayerBtnShuffleDisable() {
        return androidPlayerBtnShuffleDisable;
    }

    public void setAndroidPlayerBtnShuffleDisable(String androidPlayerBtnShuffleDisable) {
        this.androidPlayerBtnShuffleDisable = androidPlayerBtnShuffleDisable;
    }

    public String getAndroidPlayerBtnShuffleEnable() {
        return androidPlayerBtnShuffleEnable;
    }

    public void setAndroidPlayerBtnShuffleEnable(String androidPlayerBtnShuffleEnable) {
        this.androidPlayerBtnShuffleEnable = androidPlayerBtnShuffleEnable;
    }

    /**
     * The time labels (CurrentTime, Minute, Seconds, TotalTime) are plain strings. Nothing here
     * combines them with numbers; callers do that.
     */
    public String getAndroidPlayerLabelCurrentTime() {
        return androidPlayerLabelCurrentTime;
    }

    public void setAndroidPlayerLabelCurrentTime(String androidPlayerLabelCurrentTime) {
        this.androidPlayerLabelCurrentTime = androidPlayerLabelCurrentTime;
    }

    public String getAndroidPlayerLabelMinute() {
        return androidPlayerLabelMinute;
    }

    public void setAndroidPlayerLabelMinute(String androidPlayerLabelMinute) {
        this.androidPlayerLabelMinute = androidPlayerLabelMinute;
    }

    public String getAndroidPlayerLabelSeconds() {
        return androidPlayerLabelSeconds;
    }

    public void setAndroidPlayerLabelSeconds(String androidPlayerLabelSeconds) {
        this.androidPlayerLabelSeconds = androidPlayerLabelSeconds;
    }

    public String getAndroidPlayerLabelTotalTime() {
        return androidPlayerLabelTotalTime;
    }

    public void setAndroidPlayerLabelTotalTime(String androidPlayerLabelTotalTime) {
        this.androidPlayerLabelTotalTime = androidPlayerLabelTotalTime;
    }

    public String getAndroidPlayerPlayerLyricsTitlePlayerLyrics() {
        return androidPlayerPlayerLyricsTitlePlayerLyrics;
    }

    public void setAndroidPlayerPlayerLyricsTitlePlayerLyrics(String androidPlayerPlayerLyricsTitlePlayerLyrics) {
        this.androidPlayerPlayerLyricsTitlePlayerLyrics = androidPlayerPlayerLyricsTitlePlayerLyrics;
    }

    public String getAndroidPlayerPlayerLyricsCloseButton() {
        return androidPlayerPlayerLyricsCloseButton;
    }

    public void setAndroidPlayerPlayerLyricsCloseButton(String androidPlayerPlayerLyricsCloseButton) {
        this.androidPlayerPlayerLyricsCloseButton = androidPlayerPlayerLyricsCloseButton;
    }

    /**
     * One of three close texts, alongside the lyrics close button and the common close label. Each
     * getter reads only its own field.
     */
    public String getAndroidPlayerQueueBtnClose() {
        return androidPlayerQueueBtnClose;
    }

    public void setAndroidPlayerQueueBtnClose(String androidPlayerQueueBtnClose) {
        this.androidPlayerQueueBtnClose = androidPlayerQueueBtnClose;
    }

    public String getAndroidPlayerQueueBtnDelete() {
        return androidPlayerQueueBtnDelete;
    }

    public void setAndroidPlayerQueueBtnDelete(String androidPlayerQueueBtnDelete) {
        this.androidPlayerQueueBtnDelete = androidPlayerQueueBtnDelete;
    }

    public String getAndroidPlayerQueueBtnDone() {
        return androidPlayerQueueBtnDone;
    }

    public void setAndroidPlayerQueueBtnDone(String androidPlayerQueueBtnDone) {
        this.androidPlayerQueueBtnDone = androidPlayerQueueBtnDone;
    }

    public String getAndroidPlayerQueueBtnEdit() {
        return androidPlayerQueueBtnEdit;
    }

    public void setAndroidPlayerQueueBtnEdit(String androidPlayerQueueBtnEdit) {
        this.androidPlayerQueueBtnEdit = androidPlayerQueueBtnEdit;
    }

    public String getAndroidPlayerQueueTitleQueue() {
        return androidPlayerQueueTitleQueue;
    }

    public void setAndroidPlayerQueueTitleQueue(String androidPlayerQueueTitleQueue) {
        this.androidPlayerQueueTitleQueue = androidPlayerQueueTitleQueue;
    }

    /**
     * The field and accessor names drop the key's hyphen, so searching the code for the key string
     * finds only the annotation, not the accessors.
     */
    public String getAndroidMultipleSelectionBtnAddToFavorites() {
        return androidMultipleSelectionBtnAddToFavorites;
    }

    public void setAndroidMultipleSelectionBtnAddToFavorites(String androidMultipleSelectionBtnAddToFavorites) {
        this.androidMultipleSelectionBtnAddToFavorites = androidMultipleSelectionBtnAddToFavorites;
    }

    public String getAndroidMultipleSelectionBtnAddToPlaylist() {
        return androidMultipleSelectionBtnAddToPlaylist;
    }

    public void setAndroidMultipleSelectionBtnAddToPlaylist(String androidMultipleSelectionBtnAddToPlaylist) {
        this.androidMultipleSelectionBtnAddToPlaylist = androidMultipleSelectionBtnAddToPlaylist;
    }

    public String getAndroidMultipleSelectionBtnAddToQueue() {
        return androidMultipleSelectionBtnAddToQueue;
    }

    public void setAndroidMultipleSelectionBtnAddToQueue(String androidMultipleSelectionBtnAddToQueue) {
        this.androidMultipleSelectionBtnAddToQueue = androidMultipleSelectionBtnAddToQueue;
    }

    public String getAndroidMultipleSelectionBtnDownload() {
        return androidMultipleSelectionBtnDownload;
    }

    public void setAndroidMultipleSelectionBtnDownload(String androidMultipleSelectionBtnDownload) {
        this.androidMultipleSelectionBtnDownload = androidMultipleSelectionBtnDownload;
    }

    public String getAndroidMultipleSelectionBtnPlay() {
        return androidMultipleSelectionBtnPlay;
    }

    public void setAndroidMultipleSelectionBtnPlay(String androidMultipleSelectionBtnPlay) {
        this.androidMultipleSelectionBtnPlay = androidMultipleSelectionBtnPlay;
    }

    public String getAndroidMultipleSelectionCheckBoxSelectAll() {
        return androidMultipleSelectionCheckBoxSelectAll;
    }

    public void setAndroidMultipleSelectionCheckBoxSelectAll(String androidMultipleSelectionCheckBoxSelectAll) {
        this.androidMultipleSelectionCheckBoxSelectAll = androidMultipleSelectionCheckBoxSelectAll;
    }

    public String getAndroidMultipleSelectionCheckBoxUnSelectAll() {
        return androidMultipleSelectionCheckBoxUnSelectAll;
    }

    public void setAndroidMultipleSelectionCheckBoxUnSelectAll(String androidMultipleSelectionCheckBoxUnSelectAll) {
        this.androidMultipleSelectionCheckBoxUnSelectAll = androidMultipleSelectionCheckBoxUnSelectAll;
    }

    public String getAndroidMultipleSelectionDoneButton() {
        return androidMultipleSelectionDoneButton;
    }

    public void setAndroidMultipleSelectionDoneButton(String androidMultipleSelectionDoneButton) {
        this.androidMultipleSelectionDoneButton = androidMultipleSelectionDoneButton;
    }

    public String getAndroidMultipleSelectionSelectButton() {
        return androidMultipleSelectionSelectButton;
    }

    public void setAndroidMultipleSelectionSelectButton(String androidMultipleSelectionSelectButton) {
        this.androidMultipleSelectionSelectButton = androidMultipleSelectionSelectButton;
    }

    public String getAndroidNavigationMenuCancelSearch() {
        return androidNavigationMenuCancelSearch;
    }

    public void setAndroidNavigationMenuCancelSearch(String androidNavigationMenuCancelSearch) {
        this.androidNavigationMenuCancelSearch = androidNavigationMenuCancelSearch;
    }

    public String getAndroidNavigationMenuSearchPlaceholder() {
        return androidNavigationMenuSearchPlaceholder;
    }

    public void setAndroidNavigationMenuSearchPlaceholder(String androidNavigationMenuSearchPlaceholder) {
        this.androidNavigationMenuSearchPlaceholder = androidNavigationMenuSearchPlaceholder;
    }

    public String getAndroidPlaylistBtnAddFavorite() {
        return androidPlaylistBtnAddFavorite;
    }

    public void setAndroidPlaylistBtnAddFavorite(String androidPlaylistBtnAddFavorite) {
        this.androidPlaylistBtnAddFavorite = androidPlaylistBtnAddFavorite;
    }

    public String getAndroidPlaylistBtnDownload() {
        return androidPlaylistBtnDownload;
    }

    public void setAndroidPlaylistBtnDownload(String androidPlaylistBtnDownload) {
        this.androidPlaylistBtnDownload = androidPlaylistBtnDownload;
    }

    public String getAndroidPlaylistBtnMenu() {
        return androidPlaylistBtnMenu;
    }

    public void setAndroidPlaylistBtnMenu(String androidPlaylistBtnMenu) {
        this.androidPlaylistBtnMenu = androidPlaylistBtnMenu;
    }

    /**
     * Named with Favourites to follow its key. The player counterpart is
     * getAndroidPlayerBtnRemoveFromFavorite, so the two accessor names differ in spelling as their
     * keys do.
     */
    public String getAndroidPlaylistBtnRemoveFromFavourites() {
        return androidPlaylistBtnRemoveFromFavourites;
    }

    public void setAndroidPlaylistBtnRemoveFromFavourites(String androidPlaylistBtnRemoveFromFavourites) {
        this.androidPlaylistBtnRemoveFromFavourites = androidPlaylistBtnRemoveFromFavourites;
    }

    public String getAndroidPlaylistBtnRemoveFromOffline() {
        return androidPlaylistBtnRemoveFromOffline;
    }

    public void setAndroidPlaylistBtnRemoveFromOffline(String androidPlaylistBtnRemoveFromOffline) {
        this.androidPlaylistBtnRemoveFromOffline = androidPlaylistBtnRemoveFromOffline;
    }

    public String getAndroidPlaylistLabelPlayAllBtn() {
        return androidPlaylistLabelPlayAllBtn;
    }

    public void setAndroidPlaylistLabelPlayAllBtn(String androidPlaylistLabelPlayAllBtn) {
        this.androidPlaylistLabelPlayAllBtn = androidPlaylistLabelPlayAllBtn;
    }

    public String getAndroidPlaylistLabelPlaylistDuration() {
        return androidPlaylistLabelPlaylistDuration;
    }

    public void setAndroidPlaylistLabelPlaylistDuration(String androidPlaylistLabelPlaylistDuration) {
        this.androidPlaylistLabelPlaylistDuration = androidPlaylistLabelPlaylistDuration;
    }

    public String getAndroidArtistBtnAddFavorite() {
        return androidArtistBtnAddFavorite;
    }

    public void setAndroidArtistBtnAddFavorite(String androidArtistBtnAddFavorite) {
        this.androidArtistBtnAddFavorite = androidArtistBtnAddFavorite;
    }

    public String getAndroidArtistBtnRadioArtist() {
        return androidArtistBtnRadioArtist;
    }

    public void setAndroidArtistBtnRadioArtist(String androidArtistBtnRadioArtist) {
        this.androidArtistBtnRadioArtist = androidArtistBtnRadioArtist;
    }

    public String getAndroidArtistBtnRemoveFromFavourites() {
        return androidArtistBtnRemoveFromFavourites;
    }

    public void setAndroidArtistBtnRemoveFromFavourites(String androidArtistBtnRemoveFromFavourites) {
        this.androidArtistBtnRemoveFromFavourites = androidArtistBtnRemoveFromFavourites;
    }

    public String getAndroidArtistOpenMoreAlbums() {
        return androidArtistOpenMoreAlbums;
    }

    public void setAndroidArtistOpenMoreAlbums(String androidArtistOpenMoreAlbums) {
        this.androidArtistOpenMoreAlbums = androidArtistOpenMoreAlbums;
    }

    public String getAndroidArtistOpenMorePlaylists() {
        return androidArtistOpenMorePlaylists;
    }

    public void setAndroidArtistOpenMorePlaylists(String androidArtistOpenMorePlaylists) {
        this.androidArtistOpenMorePlaylists = androidArtistOpenMorePlaylists;
    }

    public String getAndroidArtistOpenMoreRelatedAlbums() {
        return androidArtistOpenMoreRelatedAlbums;
    }

    public void setAndroidArtistOpenMoreRelatedAlbums(String androidArtistOpenMoreRelatedAlbums) {
        this.androidArtistOpenMoreRelatedAlbums = androidArtistOpenMoreRelatedAlbums;
    }

    public String getAndroidArtistOpenMoreSongs() {
        return androidArtistOpenMoreSongs;
    }

    public void setAndroidArtistOpenMoreSongs(String androidArtistOpenMoreSongs) {
        this.androidArtistOpenMoreSongs = androidArtistOpenMoreSongs;
    }

    public String getAndroidArtistTitleAlbums() {
        return androidArtistTitleAlbums;
    }

    public void setAndroidArtistTitleAlbums(String androidArtistTitleAlbums) {
        this.androidArtistTitleAlbums = androidArtistTitleAlbums;
    }

    public String getAndroidArtistTitleAppearsIn() {
        return androidArtistTitleAppearsIn;
    }

    public void setAndroidArtistTitleAppearsIn(String androidArtistTitleAppearsIn) {
        this.androidArtistTitleAppearsIn = androidArtistTitleAppearsIn;
    }

    public String getAndroidArtistTitlePlaylists() {
        return androidArtistTitlePlaylists;
    }

    public void setAndroidArtistTitlePlaylists(String androidArtistTitlePlaylists) {
        this.androidArtistTitlePlaylists = androidArtistTitlePlaylists;
    }

    public String getAndroidArtistTitleSongs() {
        return androidArtistTitleSongs;
    }

    public void setAndroidArtistTitleSongs(String androidArtistTitleSongs) {
        this.androidArtistTitleSongs = androidArtistTitleSongs;
    }

    public String getAndroidAlbumBtnAddFavorite() {
        return androidAlbumBtnAddFavorite;
    }

    public void setAndroidAlbumBtnAddFavorite(String androidAlbumBtnAddFavorite) {
        this.androidAlbumBtnAddFavorite = androidAlbumBtnAddFavorite;
    }

    public String getAndroidAlbumBtnDownload() {
        return androidAlbumBtnDownload;
    }

    public void setAndroidAlbumBtnDownload(String androidAlbumBtnDownload) {
        this.androidAlbumBtnDownload = androidAlbumBtnDownload;
    }

    public String getAndroidAlbumBtnMenu() {
        return androidAlbumBtnMenu;
    }

    public void setAndroidAlbumBtnMenu(String androidAlbumBtnMenu) {
        this.androidAlbumBtnMenu = androidAlbumBtnMenu;
    }

    public String getAndroidAlbumBtnRemoveFromFavourites() {
        return androidAlbumBtnRemoveFromFavourites;
    }

    public void setAndroidAlbumBtnRemoveFromFavourites(String androidAlbumBtnRemoveFromFavourites) {
        this.androidAlbumBtnRemoveFromFavourites = androidAlbumBtnRemoveFromFavourites;
    }

    public String getAndroidAlbumBtnRemoveFromOffline() {
        return androidAlbumBtnRemoveFromOffline;
    }

    public void setAndroidAlbumBtnRemoveFromOffline(String androidAlbumBtnRemoveFromOffline) {
        this.androidAlbumBtnRemoveFromOffline = androidAlbumBtnRemoveFromOffline;
    }

    public String getAndroidAlbumLabelAlbumDuration() {
        return androidAlbumLabelAlbumDuration;
    }

    public void setAndroidAlbumLabelAlbumDuration(String androidAlbumLabelAlbumDuration) {
        this.androidAlbumLabelAlbumDuration = androidAlbumLabelAlbumDuration;
    }

    /**
     * Reads the Btn entry of the history group. The title text for the same item type is read by
     * getAndroidRecentlyPlayedAlbums, not by a getter with PersonalAreaHistory in its name.
     */
    public String getAndroidPersonalAreaHistoryBtnAlbums() {
        return androidPersonalAreaHistoryBtnAlbums;
    }

    public void setAndroidPersonalAreaHistoryBtnAlbums(String androidPersonalAreaHistoryBtnAlbums) {
        this.androidPersonalAreaHistoryBtnAlbums = androidPersonalAreaHistoryBtnAlbums;
    }

    public String getAndroidPersonalAreaHistoryBtnArtists() {
        return androidPersonalAreaHistoryBtnArtists;
    }

    public void setAndroidPersonalAreaHistoryBtnArtists(String androidPersonalAreaHistoryBtnArtists) {
        this.androidPersonalAreaHistoryBtnArtists = androidPersonalAreaHistoryBtnArtists;
    }

    public String getAndroidPersonalAreaHistoryBtnPlaylists() {
        return androidPersonalAreaHistoryBtnPlaylists;
    }

    public void setAndroidPersonalAreaHistoryBtnPlaylists(String androidPersonalAreaHistoryBtnPlaylists) {
        this.androidPersonalAreaHistoryBtnPlaylists = androidPersonalAreaHistoryBtnPlaylists;
    }

    public String getAndroidPersonalAreaHistoryBtnSongs() {
        return androidPersonalAreaHistoryBtnSongs;
    }

    public void setAndroidPersonalAreaHistoryBtnSongs(String androidPersonalAreaHistoryBtnSongs) {
        this.androidPersonalAreaHistoryBtnSongs = androidPersonalAreaHistoryBtnSongs;
    }

    public String getAndroidSearchBtnAlbums() {
        return androidSearchBtnAlbums;
    }

    public void setAndroidSearchBtnAlbums(String androidSearchBtnAlbums) {
        this.androidSearchBtnAlbums = androidSearchBtnAlbums;
    }

    public String getAndroidSearchBtnAll() {
        return androidSearchBtnAll;
    }

    public void setAndroidSearchBtnAll(String androidSearchBtnAll) {
        this.androidSearchBtnAll = androidSearchBtnAll;
    }

    public String getAndroidSearchBtnArtists() {
        return androidSearchBtnArtists;
    }

    public void setAndroidSearchBtnArtists(String androidSearchBtnArtists) {
        this.androidSearchBtnArtists = androidSearchBtnArtists;
    }

    public String getAndroidSearchTitleTopResults() {
        return androidSearchTitleTopResults;
    }

    public void setAndroidSearchTitleTopResults(String androidSearchTitleTopResults) {
        this.androidSearchTitleTopResults = androidSearchTitleTopResults;
    }

    public String getAndroidSearchBtnClearHistory() {
        return androidSearchBtnClearHistory;
    }

    public void setAndroidSearchBtnClearHistory(String androidSearchBtnClearHistory) {
        this.androidSearchBtnClearHistory = androidSearchBtnClearHistory;
    }

    public String getAndroidSearchBtnPlaylists() {
        return androidSearchBtnPlaylists;
    }

    public void setAndroidSearchBtnPlaylists(String androidSearchBtnPlaylists) {
        this.androidSearchBtnPlaylists = androidSearchBtnPlaylists;
    }

    public String getAndroidSearchBtnSongs() {
        return androidSearchBtnSongs;
    }

    public void setAndroidSearchBtnSongs(String androidSearchBtnSongs) {
        this.androidSearchBtnSongs = androidSearchBtnSongs;
    }

    /**
     * Filled from Android_Search_Label_Available_Results. Its counterpart
     * getAndroidSearchLabelNotAvailableResults is independent, so a caller switching between the
     * two must handle either being null.
     */
    public String getAndroidSearchLabelAvailableResults() {
        return androidSearchLabelAvailableResults;
    }

    public void setAndroidSearchLabelAvailableResults(String androidSearchLabelAvailableResults) {
        this.androidSearchLabelAvailableResults = androidSearchLabelAvailableResults;
    }

    public String getAndroidSearchLabelNotAvailableResults() {
        return androidSearchLabelNotAvailableResults;
    }

    public void setAndroidSearchLabelNotAvailableResults(String androidSearchLabelNotAvailableResults) {
        this.androidSearchLabelNotAvailableResults = androidSearchLabelNotAvailableResults;
    }

    public String getAndroidSearchTitleAllResults() {
        return androidSearchTitleAllResults;
    }

    public void setAndroidSearchTitleAllResults(String androidSearchTitleAllResults) {
        this.androidSearchTitleAllResults = androidSearchTitleAllResults;
    }

    public String getAndroidSearchTitleRecentSearches() {
        return androidSearchTitleRecentSearches;
    }

    public void setAndroidSearchTitleRecentSearches(String androidSearchTitleRecentSearches) {
        this.androidSearchTitleRecentSearches = androidSearchTitleRecentSearches;
    }

    public String getAndroidSearchTitleTopArtistResults() {
        return androidSearchTitleTopArtistResults;
    }

    public void setAndroidSearchTitleTopArtistResults(String androidSearchTitleTopArtistResults) {
        this.androidSearchTitleTopArtistResults = androidSearchTitleTopArtistResults;
    }

    public String getAndroidSearchTitleTopPlaylistResults() {
        return androidSearchTitleTopPlaylistResults;
    }

    public void setAndroidSearchTitleTopPlaylistResults(String androidSearchTitleTopPlaylistResults) {
        this.androidSearchTitleTopPlaylistResults = androidSearchTitleTopPlaylistResults;
    }

    public String getAndroidSearchTitleTopSongResults() {
        return androidSearchTitleTopSongResults;
    }

    public void setAndroidSearchTitleTopSongResults(String androidSearchTitleTopSongResults) {
        this.androidSearchTitleTopSongResults = androidSearchTitleTopSongResults;
    }

    public String getAndroidCommonBtnContextMenu() {
        return androidCommonBtnContextMenu;
    }

    public void setAndroidCommonBtnContextMenu(String androidCommonBtnContextMenu) {
        this.androidCommonBtnContextMenu = androidCommonBtnContextMenu;
    }

    public String getAndroidCommonLabelTableViewCellCheckedState() {
        return androidCommonLabelTableViewCellCheckedState;
    }

    /**
     * Setting this on an instance obtained before the last init changes only that older object,
     * not the one getInstance now returns.
     */
    public void setAndroidCommonLabelTableViewCellCheckedState(String androidCommonLabelTableViewCellCheckedState) {
        this.androidCommonLabelTableViewCellCheckedState = androidCommonLabelTableViewCellCheckedState;
    }

    public String getAndroidCommonLabelTableViewCellContextMenuBtn() {
        return androidCommonLabelTableViewCellContextMenuBtn;
    }

    public void setAndroidCommonLabelTableViewCellContextMenuBtn(String androidCommonLabelTableViewCellContextMenuBtn) {
        this.androidCommonLabelTableViewCellContextMenuBtn = androidCommonLabelTableViewCellContextMenuBtn;
    }

    /**
     * The accessor repeats the key's spelling, so callers must use this exact name; the
     * checked-state getter above it is spelled differently.
     */
    public String getAndroidCommonLabelTableViewCellNotCkeckedState() {
        return androidCommonLabelTableViewCellNotCkeckedState;
    }

    public void setAndroidCommonLabelTableViewCellNotCkeckedState(String androidCommonLabelTableViewCellNotCkeckedState) {
        this.androidCommonLabelTableViewCellNotCkeckedState = androidCommonLabelTableViewCellNotCkeckedState;
    }

    public String getAndroidCommonLabelTopBackBtn() {
        return androidCommonLabelTopBackBtn;
    }

    public void setAndroidCommonLabelTopBackBtn(String androidCommonLabelTopBackBtn) {
        this.androidCommonLabelTopBackBtn = androidCommonLabelTopBackBtn;
    }

    public String getAndroidCommonLabelTopBarMenuBtn() {
        return androidCommonLabelTopBarMenuBtn;
    }

    public void setAndroidCommonLabelTopBarMenuBtn(String androidCommonLabelTopBarMenuBtn) {
        this.androidCommonLabelTopBarMenuBtn = androidCommonLabelTopBarMenuBtn;
    }

    /**
     * Returned exactly as stored. This class does no number substitution, so combining the text
     * with a count is up to the caller.
     */
    public String getAndroidCommonLabelTotalItems() {
        return androidCommonLabelTotalItems;
    }

    public void setAndroidCommonLabelTotalItems(String androidCommonLabelTotalItems) {
        this.androidCommonLabelTotalItems = androidCommonLabelTotalItems;
    }

    public String getAndroidCommonLabelCloseBtn() {
        return androidCommonLabelCloseBtn;
    }

    public void setAndroidCommonLabelCloseBtn(String androidCommonLabelCloseBtn) {
        this.androidCommonLabelCloseBtn = androidCommonLabelCloseBtn;
    }

    public String getAndroidCommonItemSortByDate() {
        return androidCommonItemSortByDate;
    }

    public void setAndroidCommonItemSortByDate(String androidCommonItemSortByDate) {
        this.androidCommonItemSortByDate = androidCommonItemSortByDate;
    }

    public String getAndroidCommonItemSortByABC() {
        return androidCommonItemSortByABC;
    }

    public void setAndroidCommonItemSortByABC(String androidCommonItemSortByABC) {
        this.androidCommonItemSortByABC = androidCommonItemSortByABC;
    }

    public String getAndroidSettingsBtnAbout() {
        return androidSettingsBtnAbout;
    }

    public void setAndroidSettingsBtnAbout(String androidSettingsBtnAbout) {
        this.androidSettingsBtnAbout = androidSettingsBtnAbout;
    }

    public String getAndroidSettingsBtnConnectFacebook() {
        return androidSettingsBtnConnectFacebook;
    }

    public void setAndroidSettingsBtnConnectFacebook(String androidSettingsBtnConnectFacebook) {
        this.androidSettingsBtnConnectFacebook = androidSettingsBtnConnectFacebook;
    }

    public String getAndroidSettingsBtnCurrentVersion() {
        return androidSettingsBtnCurrentVersion;
    }

    public void setAndroidSettingsBtnCurrentVersion(String androidSettingsBtnCurrentVersion) {
        this.androidSettingsBtnCurrentVersion = androidSettingsBtnCurrentVersion;
    }

    public String getAndroidSettingsBtnOfflineMode() {
        return androidSettingsBtnOfflineMode;
    }

    public void setAndroidSettingsBtnOfflineMode(String androidSettingsBtnOfflineMode) {
        this.androidSettingsBtnOfflineMode = androidSettingsBtnOfflineMode;
    }

    public String getAndroidSettingsBtnPoweredBy() {
        return androidSettingsBtnPoweredBy;
    }

    public void setAndroidSettingsBtnPoweredBy(String androidSettingsBtnPoweredBy) {
        this.androidSettingsBtnPoweredBy = androidSettingsBtnPoweredBy;
    }

    public String getAndroidSettingsBtnSupportEmail() {
        return androidSettingsBtnSupportEmail;
    }

    public void setAndroidSettingsBtnSupportEmail(String androidSettingsBtnSupportEmail) {
        this.androidSettingsBtnSupportEmail = androidSettingsBtnSupportEmail;
    }

    public String getAndroidSettingsBtnTermsOfUse() {
        return androidSettingsBtnTermsOfUse;
    }

    public void setAndroidSettingsBtnTermsOfUse(String androidSettingsBtnTermsOfUse) {
        this.androidSettingsBtnTermsOfUse = androidSettingsBtnTermsOfUse;
    }

    public String getAndroidSettingsCommonButton() {
        return androidSettingsCommonButton;
    }

    public void setAndroidSettingsCommonButton(String androidSettingsCommonButton) {
        this.androidSettingsCommonButton = androidSettingsCommonButton;
    }

    public String getAndroidSettingsLabelStorageSetting() {
        return androidSettingsLabelStorageSetting;
    }

    public void setAndroidSettingsLabelStorageSetting(String androidSettingsLabelStorageSetting) {
        this.androidSettingsLabelStorageSetting = androidSettingsLabelStorageSetting;
    }

    /**
     * The getter name keeps the key's AvaiLabel ending, like the field it returns.
     */
    public String getAndroidSettingsLabelStorageSpaceIsAvaiLabel() {
        return androidSettingsLabelStorageSpaceIsAvaiLabel;
    }

    public void setAndroidSettingsLabelStorageSpaceIsAvaiLabel(String androidSettingsLabelStorageSpaceIsAvaiLabel) {
        this.androidSettingsLabelStorageSpaceIsAvaiLabel = androidSettingsLabelStorageSpaceIsAvaiLabel;
    }

    public String getAndroidSettingsTitleSettings() {
        return androidSettingsTitleSettings;
    }

    public void setAndroidSettingsTitleSettings(String androidSettingsTitleSettings) {
        this.androidSettingsTitleSettings = androidSettingsTitleSettings;
    }

    /**
     * Returns only the Header1 entry. getAndroidSettingsTitleHeader2 reads a separate field filled
     * from its own key.
     */
    public String getAndroidSettingsTitleHeader1() {
        return androidSettingsTitleHeader1;
    }

    public void setAndroidSettingsTitleHeader1(String androidSettingsTitleHeader1) {
        this.androidSettingsTitleHeader1 = androidSettingsTitleHeader1;
    }

    public String getAndroidSettingsTitleHeader2() {
        return androidSettingsTitleHeader2;
    }

    public void setAndroidSettingsTitleHeader2(String androidSettingsTitleHeader2) {
        this.androidSettingsTitleHeader2 = androidSettingsTitleHeader2;
    }

    public String getAndroidSettingsTitlePushNotification() {
        return androidSettingsTitlePushNotification;
    }

    public void setAndroidSettingsTitlePushNotification(String androidSettingsTitlePushNotification) {
        this.androidSettingsTitlePushNotification = androidSettingsTitlePushNotification;
    }

    public String getAndroidSettingsBtnLogout() {
        return androidSettingsBtnLogout;
    }

    public void setAndroidSettingsBtnLogout(String androidSettingsBtnLogout) {
        this.androidSettingsBtnLogout = androidSettingsBtnLogout;
    }

    /**
     * Each ContentDescription getter returns the text for one item type. No getter here takes a
     * type argument, so callers choose among the four themselves.
     */
    public String getAndroidContentDescriptionLabelAlbumType() {
        return androidContentDescriptionLabelAlbumType;
    }

    public void setAndroidContentDescriptionLabelAlbumType(String androidContentDescriptionLabelAlbumType) {
        this.androidContentDescriptionLabelAlbumType = androidContentDescriptionLabelAlbumType;
    }

    public String getAndroidContentDescriptionLabelArtistType() {
        return androidContentDescriptionLabelArtistType;
    }

    public void setAndroidContentDescriptionLabelArtistType(String androidContentDescriptionLabelArtistType) {
        this.androidContentDescriptionLabelArtistType = androidContentDescriptionLabelArtistType;
    }

    public String getAndroidContentDescriptionLabelPlaylistType() {
        return androidContentDescriptionLabelPlaylistType;
    }

    public void setAndroidContentDescriptionLabelPlaylistType(String androidContentDescriptionLabelPlaylistType) {
        this.androidContentDescriptionLabelPlaylistType = androidContentDescriptionLabelPlaylistType;
    }

    public String getAndroidContentDescriptionLabelSongType() {
        return androidContentDescriptionLabelSongType;
    }

    public void setAndroidContentDescriptionLabelSongType(String androidContentDescriptionLabelSongType) {
        this.androidContentDescriptionLabelSongType = androidContentDescriptionLabelSongType;
    }

    public String getAndroidContextMenuBtnAddDownload() {
        return androidContextMenuBtnAddDownload;
    }

    public void setAndroidContextMenuBtnAddDownload(String androidContextMenuBtnAddDownload) {
        this.androidContextMenuBtnAddDownload = androidContextMenuBtnAddDownload;
    }

    public String getAndroidContextMenuBtnAddFavorite() {
        return androidContextMenuBtnAddFavorite;
    }

    public void setAndroidContextMenuBtnAddFavorite(String androidContextMenuBtnAddFavorite) {
        this.androidContextMenuBtnAddFavorite = androidContextMenuBtnAddFavorite;
    }

    public String getAndroidContextMenuBtnAddPlaylist() {
        return androidContextMenuBtnAddPlaylist;
    }

    public void setAndroidContextMenuBtnAddPlaylist(String androidContextMenuBtnAddPlaylist) {
        this.androidContextMenuBtnAddPlaylist = androidContextMenuBtnAddPlaylist;
    }

    public String getAndroidContextMenuBtnAddQueue() {
        return androidContextMenuBtnAddQueue;
    }

    public void setAndroidContextMenuBtnAddQueue(String androidContextMenuBtnAddQueue) {
        this.androidContextMenuBtnAddQueue = androidContextMenuBtnAddQueue;
    }

    public String getAndroidContextMenuBtnOpenAlbum() {
        return androidContextMenuBtnOpenAlbum;
    }

    public void setAndroidContextMenuBtnOpenAlbum(String androidContextMenuBtnOpenAlbum) {
        this.androidContextMenuBtnOpenAlbum = androidContextMenuBtnOpenAlbum;
    }

    public String getAndroidContextMenuBtnOpenArtist() {
        return androidContextMenuBtnOpenArtist;
    }

    public void setAndroidContextMenuBtnOpenArtist(String androidContextMenuBtnOpenArtist) {
        this.androidContextMenuBtnOpenArtist = androidContextMenuBtnOpenArtist;
    }

    public String getAndroidContextMenuBtnOpenQueue() {
        return androidContextMenuBtnOpenQueue;
    }

    public void setAndroidContextMenuBtnOpenQueue(String androidContextMenuBtnOpenQueue) {
        this.androidContextMenuBtnOpenQueue = androidContextMenuBtnOpenQueue;
    }

    public String getAndroidContextMenuBtnRemoveDownload() {
        return androidContextMenuBtnRemoveDownload;
    }

    public void setAndroidContextMenuBtnRemoveDownload(String androidContextMenuBtnRemoveDownload) {
        this.androidContextMenuBtnRemoveDownload = androidContextMenuBtnRemoveDownload;
    }

    public String getAndroidContextMenuBtnRemoveFavorite() {
        return androidContextMenuBtnRemoveFavorite;
    }

    public void setAndroidContextMenuBtnRemoveFavorite(String androidContextMenuBtnRemoveFavorite) {
        this.androidContextMenuBtnRemoveFavorite = androidContextMenuBtnRemoveFavorite;
    }

    public String getAndroidContextMenuBtnShare() {
        return androidContextMenuBtnShare;
    }

    public void setAndroidContextMenuBtnShare(String androidContextMenuBtnShare) {
        this.androidContextMenuBtnShare = androidContextMenuBtnShare;
    }

    public String getAndroidContextMenuBtnOpenLyrics() {
        return androidContextMenuBtnOpenLyrics;
    }

    public void setAndroidContextMenuBtnOpenLyrics(String androidContextMenuBtnOpenLyrics) {
        this.androidContextMenuBtnOpenLyrics = androidContextMenuBtnOpenLyrics;
    }

    public String getAndroidMenuItemMyDownloadsAlbums() {
        return androidMenuItemMyDownloadsAlbums;
    }

    public void setAndroidMenuItemMyDownloadsAlbums(String androidMenuItemMyDownloadsAlbums) {
        this.androidMenuItemMyDownloadsAlbums = androidMenuItemMyDownloadsAlbums;
    }

    public String getAndroidMenuItemMyDownloadsPlaylists() {
        return androidMenuItemMyDownloadsPlaylists;
    }

    public void setAndroidMenuItemMyDownloadsPlaylists(String androidMenuItemMyDownloadsPlaylists) {
        this.androidMenuItemMyDownloadsPlaylists = androidMenuItemMyDownloadsPlaylists;
    }

    public String getAndroidMenuItemMyDownloadsSongs() {
        return androidMenuItemMyDownloadsSongs;
    }

    public void setAndroidMenuItemMyDownloadsSongs(String androidMenuItemMyDownloadsSongs) {
        this.androidMenuItemMyDownloadsSongs = androidMenuItemMyDownloadsSongs;
    }

    public String getAndroidMenuItemMyFavoritesAlbums() {
        return androidMenuItemMyFavoritesAlbums;
    }

    public void setAndroidMenuItemMyFavoritesAlbums(String androidMenuItemMyFavoritesAlbums) {
        this.androidMenuItemMyFavoritesAlbums = androidMenuItemMyFavoritesAlbums;
    }

    public String getAndroidMenuItemMyFavoritesArtists() {
        return androidMenuItemMyFavoritesArtists;
    }

    public void setAndroidMenuItemMyFavoritesArtists(String androidMenuItemMyFavoritesArtists) {
        this.androidMenuItemMyFavoritesArtists = androidMenuItemMyFavoritesArtists;
    }

    public String getAndroidMenuItemMyFavoritesPlaylists() {
        return androidMenuItemMyFavoritesPlaylists;
    }

    public void setAndroidMenuItemMyFavoritesPlaylists(String androidMenuItemMyFavoritesPlaylists) {
        this.androidMenuItemMyFavoritesPlaylists = androidMenuItemMyFavoritesPlaylists;
    }

    public String getAndroidMenuItemMyFavoritesSongs() {
        return androidMenuItemMyFavoritesSongs;
    }

    public void setAndroidMenuItemMyFavoritesSongs(String androidMenuItemMyFavoritesSongs) {
        this.androidMenuItemMyFavoritesSongs = androidMenuItemMyFavoritesSongs;
    }

    /**
     * Returns the text stored under Android_PersonalAreaHistory_TitleMyHistoryAlbums. The
     * RecentlyPlayed wording exists only in the Java names.
     */
    public String getAndroidRecentlyPlayedAlbums() {
        return androidRecentlyPlayedAlbums;
    }

    public void setAndroidRecentlyPlayedAlbums(String androidRecentlyPlayedAlbums) {
        this.androidRecentlyPlayedAlbums = androidRecentlyPlayedAlbums;
    }

    public String getAndroidRecentlyPlayedArtists() {
        return androidRecentlyPlayedArtists;
    }

    public void setAndroidRecentlyPlayedArtists(String androidRecentlyPlayedArtists) {
        this.androidRecentlyPlayedArtists = androidRecentlyPlayedArtists;
    }

    public String getAndroidRecentlyPlayedPlaylists() {
        return androidRecentlyPlayedPlaylists;
    }

    public void setAndroidRecentlyPlayedPlaylists(String androidRecentlyPlayedPlaylists) {
        this.androidRecentlyPlayedPlaylists = androidRecentlyPlayedPlaylists;
    }

    public String getAndroidRecentlyPlayedSongs() {
        return androidRecentlyPlayedSongs;
    }

    public void setAndroidRecentlyPlayedSongs(String androidRecentlyPlayedSongs) {
        this.androidRecentlyPlayedSongs = androidRecentlyPlayedSongs;
    }

    public String getAndroidMenuSectionCatalog() {
        return androidMenuSectionCatalog;
    }

    public void setAndroidMenuSectionCatalog(String androidMenuSectionCatalog) {
        this.androidMenuSectionCatalog = androidMenuSectionCatalog;
    }

    public String getAndroidMenuSectionFavorites() {
        return androidMenuSectionFavorites;
    }

    public void setAndroidMenuSectionFavorites(String androidMenuSectionFavorites) {
        this.androidMenuSectionFavorites = androidMenuSectionFavorites;
    }

    public String getAndroidMenuSectionOffline() {
        return androidMenuSectionOffline;
    }

    public void setAndroidMenuSectionOffline(String androidMenuSectionOffline) {
        this.androidMenuSectionOffline = androidMenuSectionOffline;
    }

    public String getAndroidMenuSectionSettings() {
        return androidMenuSectionSettings;
    }

    public void setAndroidMenuSectionSettings(String androidMenuSectionSettings) {
        this.androidMenuSectionSettings = androidMenuSectionSettings;
    }

    /**
     * Returns null whenever the data lacks the single PromotionPackage entry. There is no other
     * source for this text in this class.
     */
    public String getAndroidPromotionPackageBtnLinkMore() {
        return androidPromotionPackageBtnLinkMore;
    }

    public void setAndroidPromotionPackageBtnLinkMore(String androidPromotionPackageBtnLinkMore) {
        this.androidPromotionPackageBtnLinkMore = androidPromotionPackageBtnLinkMore;
    }

    /**
     * Each Share getter reads one channel's field. A missing channel entry affects only its own
     * getter.
     */
    public String getAndroidShareFacebook() {
        return androidShareFacebook;
    }

    public void setAndroidShareFacebook(String androidShareFacebook) {
        this.androidShareFacebook = androidShareFacebook;
    }

    public String getAndroidShareMail() {
        return androidShareMail;
    }

    public void setAndroidShareMail(String androidShareMail) {
        this.androidShareMail = androidShareMail;
    }

    public String getAndroidShareTwitter() {
        return androidShareTwitter;
    }

    public void setAndroidShareTwitter(String androidShareTwitter) {
        this.androidShareTwitter = androidShareTwitter;
    }

    public String getAndroidShareWhatsApp() {
        return androidShareWhatsApp;
    }

    public void setAndroidShareWhatsApp(String androidShareWhatsApp) {
        this.androidShareWhatsApp = androidShareWhatsApp;
    }

    /**
     * Reads the search album-results title. Although it is declared apart from the other search
     * fields, it is filled in the same init pass.
     */
    public String getAndroidSearchTitleTopAlbumResults() {
        return androidSearchTitleTopAlbumResults;
    }

    public void setAndroidSearchTitleTopAlbumResults(String androidSearchTitleTopAlbumResults) {
        this.androidSearchTitleTopAlbumResults = androidSearchTitleTopAlbumResults;
    }

    /**
     * This and the other PersonalUserPlaylist getters return independent strings.
     * TitleSelectPlaylist, TitleCreatePlaylist and TitleCreateNewPlaylist never share a value
     * unless the data sends the same text under each key.
     */
    public String getAndroidPersonalUserPlaylistTitleSelectPlaylist() {
        return androidPersonalUserPlaylistTitleSelectPlaylist;
    }

    public void setAndroidPersonalUserPlaylistTitleSelectPlaylist(String androidPersonalUserPlaylistTitleSelectPlaylist) {
        this.androidPersonalUserPlaylistTitleSelectPlaylist = androidPersonalUserPlaylistTitleSelectPlaylist;
    }

    public String getAndroidPersonalUserPlaylistTitleCreatePlaylist() {
        return androidPersonalUserPlaylistTitleCreatePlaylist;
    }

    public void setAndroidPersonalUserPlaylistTitleCreatePlaylist(String androidPersonalUserPlaylistTitleCreatePlaylist) {
        this.androidPersonalUserPlaylistTitleCreatePlaylist = androidPersonalUserPlaylistTitleCreatePlaylist;
    }

    public String getAndroidPersonalUserPlaylistTextPlaylistName() {
        return androidPersonalUserPlaylistTextPlaylistName;
    }

    public void setAndroidPersonalUserPlaylistTextPlaylistName(String androidPersonalUserPlaylistTextPlaylistName) {
        this.androidPersonalUserPlaylistTextPlaylistName = androidPersonalUserPlaylistTextPlaylistName;
    }

    public String getAndroidPersonalUserPlaylistSongsAddedMessage() {
        return androidPersonalUserPlaylistSongsAddedMessage;
    }

    public void setAndroidPersonalUserPlaylistSongsAddedMessage(String androidPersonalUserPlaylistSongsAddedMessage) {
        this.androidPersonalUserPlaylistSongsAddedMessage = androidPersonalUserPlaylistSongsAddedMessage;
    }

    public String getAndroidPersonalUserPlaylistTitleCreateNewPlaylist() {
        return androidPersonalUserPlaylistTitleCreateNewPlaylist;
    }

    public void setAndroidPersonalUserPlaylistTitleCreateNewPlaylist(String androidPersonalUserPlaylistTitleCreateNewPlaylist) {
        this.androidPersonalUserPlaylistTitleCreateNewPlaylist = androidPersonalUserPlaylistTitleCreateNewPlaylist;
    }

    public String getAndroidPersonalUserPlaylistEditUserPlaylistTitle() {
        return androidPersonalUserPlaylistEditUserPlaylistTitle;
    }

    public void setAndroidPersonalUserPlaylistEditUserPlaylistTitle(String androidPersonalUserPlaylistEditUserPlaylistTitle) {
        this.androidPersonalUserPlaylistEditUserPlaylistTitle = androidPersonalUserPlaylistEditUserPlaylistTitle;
    }

    public String getAndroidPersonalUserPlaylistEditUserPlaylistNameTitle() {
        return androidPersonalUserPlaylistEditUserPlaylistNameTitle;
    }

    public void setAndroidPersonalUserPlaylistEditUserPlaylistNameTitle(String androidPersonalUserPlaylistEditUserPlaylistNameTitle) {
        this.androidPersonalUserPlaylistEditUserPlaylistNameTitle = androidPersonalUserPlaylistEditUserPlaylistNameTitle;
    }

    public String getAndroidPersonalUserPlaylistBtnEditPlaylistName() {
        return androidPersonalUserPlaylistBtnEditPlaylistName;
    }

    public void setAndroidPersonalUserPlaylistBtnEditPlaylistName(String androidPersonalUserPlaylistBtnEditPlaylistName) {
        this.androidPersonalUserPlaylistBtnEditPlaylistName = androidPersonalUserPlaylistBtnEditPlaylistName;
    }

    public String getAndroidPersonalUserPlaylistBtnDeleteSong() {
        return androidPersonalUserPlaylistBtnDeleteSong;
    }

    public void setAndroidPersonalUserPlaylistBtnDeleteSong(String androidPersonalUserPlaylistBtnDeleteSong) {
        this.androidPersonalUserPlaylistBtnDeleteSong = androidPersonalUserPlaylistBtnDeleteSong;
    }

    /**
     * The last accessor pair. Gson needs only a field with its exact key to fill a string, but
     * because the fields are private, a getter like this is how other classes read it.
     */
    public String getAndroidPersonalUserPlaylistEditUserPlaylistNameSuccessMessage() {
        return androidPersonalUserPlaylistEditUserPlaylistNameSuccessMessage;
    }

    /**
     * Like the other setters, this writes only to the object it is called on. Every caller that
     * obtained the same object through getInstance sees the new value until init replaces that
     * object.
     */
    public void setAndroidPersonalUserPlaylistEditUserPlaylistNameSuccessMessage(String androidPersonalUserPlaylistEditUserPlaylistNameSuccessMessage) {
        this.androidPersonalUserPlaylistEditUserPlaylistNameSuccessMessage = androidPersonalUserPlaylistEditUserPlaylistNameSuccessMessage;
    }
}
