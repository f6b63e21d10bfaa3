/*
 * Writes strings to the app's default shared preferences through a stored application context, so
 * init must run before putString.
 */
package rtx.prefsmod;

import android.content.Context;
import android.preference.PreferenceManager;

public class Prefs {
    private static Context mContext;

    public static void init(Context context){
        mContext = context.getApplicationContext();
    }

    public static void putString(String key, String value){
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(key, value).apply();
    }
}
