package music.tele2.ru.playercore.utils;

/**
 * Time conversions for the player screen.
 */
public class PlayerUtilities {

    /**
     * Formats a time in milliseconds as "m:ss", or as "h:mm:ss" from one hour on. For example,
     * 263000 gives "4:23" and 3723000 gives "1:02:03".
     */
    public static String milliSecondsToTimer(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        String secondsString = seconds < 10 ? "0" + seconds : "" + seconds;
        if (hours > 0) {
            String minutesString = minutes < 10 ? "0" + minutes : "" + minutes;
            return hours + ":" + minutesString + ":" + secondsString;
        }
        return minutes + ":" + secondsString;
    }

    /**
     * Parses a song duration given as "m:ss", "mm:ss" or "HH:mm:ss" into milliseconds. Spaces are
     * ignored. Null, empty or unreadable text gives 0.
     */
    public static long durationToMilliseconds(String duration) {
        if (duration == null) return 0;

        String[] parts = duration.replaceAll(" ", "").split(":");
        long seconds = 0;
        try {
            // Each part is a further unit of 60: "1:02:03" gives (1 * 60 + 2) * 60 + 3.
            for (String part : parts) {
                seconds = seconds * 60 + Long.parseLong(part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds * 1000;
    }
}
