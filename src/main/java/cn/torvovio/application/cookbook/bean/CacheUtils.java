package cn.torvovio.application.cookbook.bean;

import android.content.Context;
import android.content.SharedPreferences;

import cn.torvovio.application.cookbook.App;
import cn.torvovio.application.cookbook.bean.response.ResponseCookList;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Keeps the last recipe lists as JSON in the app's preferences file "cook_cache", one per key.
 */
public class CacheUtils {

    private static final String PREFS_NAME = "cook_cache";
    private static final Gson gson = new Gson();

    private static SharedPreferences prefs() {
        // Needs App.onCreate to have run, or getInstance() is null.
        return App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveCookList(String key, ResponseCookList list) {
        // apply writes to disk in the background, but a getCookList right after already sees the
        // new value.
        prefs().edit().putString(key, gson.toJson(list)).apply();
    }

    /**
     * Returns null when nothing was saved under the key or the saved text does not parse.
     */
    public static ResponseCookList getCookList(String key) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, ResponseCookList.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
