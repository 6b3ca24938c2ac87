package bellefen.com.customerapp.Sharedpreferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import bellefen.com.customerapp.Model.UserModel;
import bellefen.com.customerapp.volley.AppController;

/**
 * The session: the logged-in customer, kept as JSON in the app's SharedPreferences.
 * getSessionDataInstance() binds the preferences before the data is read or saved.
 */
public class SaveAppData {
    private static final String LOGIN_DATA = "LoginData";
    private static SaveAppData sessionData;
    private static SharedPreferences preferences;

    /**
     * Every call rebinds the preferences. It must run before getLoginData or
     * saveOperatorLoginData, or those find them null and throw. The instance returned holds no
     * state of its own.
     */
    public static SaveAppData getSessionDataInstance() {
        if (sessionData == null) {
            sessionData = new SaveAppData();
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());
        return sessionData;
    }

    public static UserModel getLoginData() {
        // With nothing saved, getString gives null and Gson returns null.
        return new Gson().fromJson(preferences.getString(LOGIN_DATA, null), UserModel.class);
    }

    public static void saveOperatorLoginData(UserModel userModel) {
        // apply writes to disk in the background, but a read straight after already sees the new
        // value.
        preferences.edit().putString(LOGIN_DATA, new Gson().toJson(userModel)).apply();
    }
}
