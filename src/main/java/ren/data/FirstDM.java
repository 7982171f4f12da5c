/*
 * Saves and reads the first-run flag in a private SharedPreferences file through one shared
 * instance; both calls need KApp.ctx to be set already.
 */
package ren.data;

import android.content.Context;
import android.content.SharedPreferences;

import ren.app.KApp;
import ren.model.First;

/**
 * The first-run flag in the app's local store.
 */
public class FirstDM {
    private static final FirstDM instance = new FirstDM();

    public static FirstDM getInstanct() {
        return instance;
    }

    public void setToAppDB(First first) {
        // commit writes at once, and a First whose flag is null fails when the Long is unboxed.
        KApp.ctx.getSharedPreferences("app_db_first", Context.MODE_PRIVATE).edit()
                .putLong("flag", first.getFlag()).commit();
    }

    /** The stored flag, or null before the intro was finished once. */
    public First getDataFromAppDB() {
        SharedPreferences store = KApp.ctx.getSharedPreferences("app_db_first", Context.MODE_PRIVATE);
        // The key is checked first because getLong's fallback of 0 cannot be told apart from a
        // stored value.
        if (!store.contains("flag")) return null;
        First first = new First();
        first.setFlag(store.getLong("flag", 0));
        return first;
    }
}
