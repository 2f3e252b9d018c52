/*
 * Stores and reads the login token in the private save_name preferences file, the same file
 * DateUtils.logout clears.
 */
package com.zenraren.veoride.utils;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SharedPrefsUtils {

    public static String getToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("save_name", Context.MODE_PRIVATE);
        // Returns null when no token has been saved.
        return sharedPreferences.getString("token", null);
    }

    public static void saveToken(Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("save_name", Context.MODE_PRIVATE);
        // apply updates memory at once and writes to disk in the background.
        sharedPreferences.edit().putString("token", token).apply();
    }
}
