/*
 * Keeps the logged-in user as one Gson JSON string in a private SharedPreferences file, and passes
 * every write or clear on to KApp's cached user so the store and the cache change together.
 * KApp.ctx must be set before any call.
 */
package ren.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import ren.app.KApp;
import ren.model.User;

/**
 * The logged-in user in the app's local store.
 */
public class UserDM {
    private static final UserDM instance = new UserDM();

    public static UserDM getInstanct() {
        return instance;
    }

    private SharedPreferences store() {
        return KApp.ctx.getSharedPreferences("app_db_user", Context.MODE_PRIVATE);
    }

    public void setToAppDB(User user) {
        store().edit().putString("user", new Gson().toJson(user)).commit();
        // The cache is updated only after the store has been written.
        KApp.init_User(user);
    }

    public User getDataFromAppDB() {
        String json = store().getString("user", null);
        // Returns null when no user is stored.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    /** Also drops KApp's cached user, so that the app is logged out at once. */
    public void clearFromAppDB() {
        store().edit().remove("user").commit();
        KApp.clearLoginUser();
    }
}
