/*
 * Holds one SQLite helper and one private preferences file for the whole app, and offers typed
 * getters over that file for the user id, login, sound, rating, purchase and dark-mode flags. Each
 * getter reads mSharedPreferences, which is set in onCreate, so getters work only after onCreate
 * has run.
 */
package com.garvovo.kidsallinone.gujarati;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvovo.kidsallinone.gujarati.database.MySQLiteHelper;

public class MyApplication extends Application {

    private MySQLiteHelper mySQLiteHelper;
    public SharedPreferences mSharedPreferences;
    public SharedPreferences.Editor mEditor;

    @Override
    public void onCreate() {
        mySQLiteHelper = new MySQLiteHelper(getApplicationContext());

        // BaseFragmentActivity opens this same file, so clearing it in logOut resets every getter
        // below to its default.
        mSharedPreferences = getSharedPreferences(getString(R.string.sp_file_name), Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.apply();
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Returns an empty string when no id is stored, for example right after logOut clears the
     * file.
     */
    public String getUserID() {
        return mSharedPreferences.getString(getString(R.string.sp_user_id), "");
    }

    /**
     * Takes a raw preference key, not a string resource id, and returns an empty string when the
     * key is absent.
     */
    public String getUserField(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public boolean isLogin() {
        return mSharedPreferences.getBoolean(getString(R.string.sp_is_login), false);
    }

    /**
     * Defaults to true, so a new install or a cleared file reports sound on.
     */
    public boolean isSoundOn() {
        return mSharedPreferences.getBoolean(getString(R.string.sp_is_sound_on), true);
    }

    public boolean isRated() {
        return mSharedPreferences.getBoolean(getString(R.string.sp_is_rated), false);
    }

    public boolean isPurchased() {
        return mSharedPreferences.getBoolean(getString(R.string.sp_is_purchased), false);
    }

    /**
     * Also defaults to true, so dark mode is on until a false value is written.
     */
    public boolean isDarkModeOn() {
        return mSharedPreferences.getBoolean(getString(R.string.sp_is_darkmode_on), true);
    }

    public MySQLiteHelper getDataBase() {
        return mySQLiteHelper;
    }

}
