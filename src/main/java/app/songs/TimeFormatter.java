/*
 * Formats milliseconds as [h:]m:ss. For example, 3725000 gives 1 hour, 125000 left gives 2
 * minutes, 5000 left gives 5 seconds, so "1:02:05"; 65000 gives "1:05".
 */
package app.songs;

public class TimeFormatter {
    public String formatDuration(long duration) {

        int hours = (int) (duration / 3600000);
        duration = duration % 3600000;

        int minutes = (int) duration / 60000;
        duration = duration % 60000;

        int seconds = (int) duration / 1000;

        String strHour = hours > 0 ? hours + ":" : "";
        // With hours shown, the minutes take two digits, as in "1:02:05".
        String strMin = (hours > 0 && minutes < 10 ? "0" : "") + minutes + ":";

        String strSec;

        if (seconds < 10) {
            strSec = "0" + seconds;
        } else {
            strSec = seconds + "";
        }

        return strHour + strMin + strSec;
    }

}
