/*
 * Persists a single UserProfile as a serialized string under one key in a private
 * SharedPreferences file. It can also read the profile back or clear it, and each save overwrites
 * the previous entry.
 */
package ticketnew.android.user.profile;

import android.content.Context;
import android.content.SharedPreferences;

import ticketnew.android.user.util.SerializeUtil;
import ticketnew.android.user.core.UserProfile;
import ticketnew.android.utils.LogUtils;

/**
 * 用户信息的本地存储（SharedPreferences）
 */
public class ProfileStorage
{
    private static final String TAG = "a";

    private SharedPreferences prefs;

    public ProfileStorage(Context context)
    {
        this.prefs =
            context.getSharedPreferences("ticketnew.android.user", Context.MODE_PRIVATE);
    }

    public UserProfile loadProfile()
    {
        UserProfile userProfile = null;
        String userString = loadString("p_r_f_e");
        try
        {
            // With nothing stored, the empty string from loadString is passed to deserialize.
            userProfile = (UserProfile) SerializeUtil.deserialize(userString);
        }
        catch (Exception e)
        {
            // Any exception from deserialization is logged and null is returned in its place.
            LogUtils.logError(TAG, e.toString());
        }
        return userProfile;
    }

    public void saveProfile(UserProfile profile)
    {
        saveString(SerializeUtil.serialize(profile));
    }

    public void clear()
    {
        if (prefs == null) return;

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("p_r_f_e");
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    private void saveString(String str)
    {
        if (prefs == null) return;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("p_r_f_e", str);
        editor.apply();
    }

    private String loadString(String key)
    {
        if (prefs == null) return "";

        // Returns an empty string when no value is stored under the key.
        return prefs.getString(key, "");
    }
}
