/*
 * Reads and writes ints in one private SharedPreferences file named after the app's package. Each
 * call reopens the file and turns any exception into a default instead of throwing.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private Context context;
    private SharedPreferences prefs;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public int getInt(String lastKey) {
        try {
            prefs = context.getSharedPreferences("var_" +context.getPackageName(), Context.MODE_PRIVATE);
            // A missing key and a failure to open the file both return 0, so callers cannot tell
            // them apart.
            return prefs.getInt(lastKey, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public void putInt(String lastKey, int count) {
        try {
            prefs = context.getSharedPreferences("var_" +context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(lastKey, count);
            // commit writes synchronously, so the value is stored before putInt returns.
            editor.commit();
        } catch (Exception ignored) {
        }
    }

}
