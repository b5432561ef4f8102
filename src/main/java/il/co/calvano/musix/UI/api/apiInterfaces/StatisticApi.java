/*
 * Retrofit interface for usage statistics: sendStatistics posts a StatisticsBody to setstatistic
 * and returns the raw ResponseBody without parsing it. The string constants are entity type names
 * and the int constants are event type codes, meant for building such bodies. As interface fields
 * they are implicitly public static final.
 */
package il.co.calvano.musix.UI.api.apiInterfaces;

import il.co.calvano.musix.UI.models.statistics.StatisticsBody;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StatisticApi {
    //ENTITY_TYPE
    String ENTITY_TYPE_GENRE = "Genre";
    String ENTITY_TYPE_SONG = "Song";
    String ENTITY_TYPE_ALBUM = "Album";
    String ENTITY_TYPE_ARTIST = "Artist";
    String ENTITY_TYPE_OBJECT = "Object";

    //EVENT_TYPE
    int EVENT_TYPE_LOGIN_USER_PASSWORD = 24;
    /**
     * Event codes are sent as plain numbers and the list is not in numeric order, so a new
     * constant needs a check against every existing value to avoid a clash.
     */
    int EVENT_TYPE_LOGIN_HI_TOKEN = 25;
    int EVENT_TYPE_SEARCH = 20;
    int EVENT_TYPE_PERSONAL_AREA_ADD_UPDATE_ITEM = 7; //General
    int EVENT_TYPE_PERSONAL_AREA_REMOVE_ITEM = 13; //General
    int EVENT_TYPE_PERSONAL_AREA_CREATE_PLAYLIST = 40;
    int EVENT_TYPE_PERSONAL_AREA_ADD_ARTIST = 41;
    int EVENT_TYPE_PLAY_PERSONAL_AREA_SONG = 5;
    int EVENT_TYPE_PLAY_PERSONAL_AREA_ALBUM_PLAYLIST = 34;
    int EVENT_TYPE_PLAY_RADIO_ARTIST = 36;
    int EVENT_TYPE_PLAY_RADIO_GENRE = 38;
    int EVENT_TYPE_PLAY_CATALOG_SONG = 31;
    int EVENT_TYPE_PLAY_CATALOG_ALBUM_PLAYLIST = 32;
    int EVENT_TYPE_SHARE_FACEBOOK = 43;
    int EVENT_TYPE_SHARE_TWITTER = 45;
    int EVENT_TYPE_SHARE_WHATSAPP = 47;
    int EVENT_TYPE_SHARE_EMAIL = 49;
    int EVENT_TYPE_OFFLINE_PLAY_SONG = 51;
    int EVENT_TYPE_OFFLINE_PLAY_ALBUM_PLAYLIST = 53;
    int EVENT_TYPE_OFFLINE_REMOVE = 10; //General
    int EVENT_TYPE_OFFLINE_DOWNLOAD = 52;
    int EVENT_TYPE_LOGIN_OTP = 58;

    /**
     * The answer stays an unparsed ResponseBody, so no response model has to match the server's
     * reply.
     */
    @POST("setstatistic")
    Observable<ResponseBody> sendStatistics(@Body StatisticsBody body);
}
