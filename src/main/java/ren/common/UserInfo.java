/*
 * Wraps the "user_info" SharedPreferences. The category is one string; each search history is a
 * JSON array of strings under its own key, read and written through getList and setList. Writes
 * use apply, so they reach disk in the background while reads already see the new value.
 */
package ren.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app keeps on the device beside the user: the category list (for offline use) and the
 * search histories.
 */
public class UserInfo {
    private static UserInfo instance;
    private final SharedPreferences sp;

    private UserInfo(Context context) {
        // The application context is kept, so the singleton never holds an Activity.
        sp = context.getApplicationContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static synchronized UserInfo getDefaultInstant(Context context) {
        // Only the first caller's context is used; later ones are ignored.
        if (instance == null) instance = new UserInfo(context);
        return instance;
    }

    public String getCategory() {
        return sp.getString("category", "");
    }

    public void setCategory(String category) {
        sp.edit().putString("category", category).apply();
    }

    public List<String> getSearchHistory() {
        return getList("search_history");
    }

    public void setSearchHistory(List<String> list) {
        setList("search_history", list);
    }

    public String getSearchHistoryString() {
        // Joins with commas, e.g. ["shoes","tea"] gives "shoes,tea"; an entry that itself holds a
        // comma can't be told apart afterwards.
        return TextUtils.join(",", getSearchHistory());
    }

    public List<String> getSearchStoreHistory() {
        return getList("search_store_history");
    }

    public void setSearchStoreHistory(List<String> list) {
        setList("search_store_history", list);
    }

    public String getSearchStoreHistoryString() {
        return TextUtils.join(",", getSearchStoreHistory());
    }

    private List<String> getList(String key) {
        List<String> list = new Gson().fromJson(sp.getString(key, "[]"), new TypeToken<List<String>>() {
        }.getType());
        // Stored "null" or empty text parses to null, so callers always get a list: setList with
        // null stores "null", and getList then returns an empty list.
        return list == null ? new ArrayList<String>() : list;
    }

    private void setList(String key, List<String> list) {
        sp.edit().putString(key, new Gson().toJson(list)).apply();
    }
}
