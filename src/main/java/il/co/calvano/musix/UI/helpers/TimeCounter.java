/*
 * Sums song durations written as text into one hours:minutes:seconds string. Each duration is
 * parsed into a calendar, measured against the same base instant, added up in milliseconds and
 * formatted with two-digit padding.
 */
package il.co.calvano.musix.UI.helpers;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import music.tele2.ru.playercore.model.ISong;

public class TimeCounter {

    public static Calendar toCalendar(String str){
        if(TextUtils.isEmpty(str)) return null;

        str = str.replaceAll(" ", "");
        // Spaces are stripped first; a five-character value such as 04:23 becomes 00:04:23, and a
        // one-digit-minute value such as 4:23 also becomes 00:04:23.
        if(str.length() == 5){
            str = "00:" + str;
        }

        if(str.matches("(\\d:\\d\\d)")){
            str = "00:0" + str;
        }

        Calendar cal = GregorianCalendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        DateFormat formatter;
        formatter = new SimpleDateFormat("HH:mm:ss");
        try {
            cal.setTime(formatter.parse(str));
            return cal;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String changeToString(Long mL){
        String hour = mL.toString();
        // Pads one digit to two, e.g. 7 to 07; longer values such as 125 hours stay unchanged.
        if(hour.length() == 1){
            hour = "0" + hour;
        } else if(hour.equals("0")){
            hour = "00";
        }
        return hour;
    }

    private static String formatTime(long millis) {
        try {

            // Example: 263000 ms gives 23 seconds, 4 minutes and 0 hours, so 00:04:23.
            long seconds = (millis / 1000) % 60;
            long minutes = (millis / (1000 * 60)) % 60;
            long hours = millis / (1000 * 60 * 60);

            String h = changeToString(hours);
            String m = changeToString(minutes);
            String s = changeToString(seconds);

            return h + ":" + m + ":" + s;
        } catch (Exception e){
            return "00:00:00";
        }
    }

    public static String toTime(List<ISong> songs){
        Calendar cTotal = GregorianCalendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        cTotal.setTimeInMillis(0);

        if(songs != null) {
            long timeInMilis = 0;
            cTotal.clear();
            Calendar cLast = cTotal;
            // The cleared calendar sits on the same base day that parsing a time-only string
            // yields, so each difference is one song's length in milliseconds.
            long cLastInMilis = cLast.getTimeInMillis();

            for (ISong song : songs) {
                Calendar c = TimeCounter.toCalendar(song.getDuration()); // 4:23

                if (c != null) {

                    long cInMilis = c.getTimeInMillis();
                    long cDiff = cInMilis - cLastInMilis;
                    timeInMilis += cDiff;
                }
            }

            return formatTime(timeInMilis);
        }
        return "00:00:00";
    }

}
