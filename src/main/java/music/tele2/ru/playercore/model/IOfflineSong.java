/*
 * Song that also reports an int download status and list order.
 */
package music.tele2.ru.playercore.model;

public interface IOfflineSong extends ISong {
    public int getDownloadStatus();
    public int getOrderInTheList();
}
