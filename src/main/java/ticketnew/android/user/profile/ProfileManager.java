/*
 * Keeps the signed-in user's profile in memory as a process-wide singleton, backed by
 * ProfileStorage. getProfile reads the stored copy the first time it is needed. setProfile
 * replaces the in-memory copy, can also persist it, and announces the old and new profiles with a
 * local "profile_changed" broadcast. clearProfile drops both the memory and stored copies and
 * sends no broadcast.
 */
package ticketnew.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import ticketnew.android.user.UserManager;
import ticketnew.android.user.core.UserProfile;

public class ProfileManager
{
    private ProfileStorage store;
    private UserProfile currentProfile;
    private LocalBroadcastManager broadcaster;

    private ProfileManager()
    {
        // UserManager must already hold a context before the first getInstance call, since both
        // the store and the broadcaster are built from it.
        Context context = UserManager.getInstance().getContext();
        store = new ProfileStorage(context);
        broadcaster = LocalBroadcastManager.getInstance(context);
    }

    public static ProfileManager getInstance()
    {
        // The holder class loads on the first call, so the instance is created once and lazily,
        // and JVM class initialization handles concurrent first calls.
        return SingletonHolder.instance;
    }

    public UserProfile getProfile()
    {
        // A null from storage is not cached, so each call tries the read again until a profile is
        // set or stored.
        if (currentProfile == null)
        {
            currentProfile = readStoredProfile();
        }
        return currentProfile;
    }

    public void clearProfile()
    {
        currentProfile = null;
        store.clear();
    }

    public UserProfile readStoredProfile()
    {
        return store != null ? store.loadProfile() : null;
    }

    public void setProfile(UserProfile profile, boolean needSave)
    {
        UserProfile oldProfile = currentProfile;
        this.currentProfile = profile;

        if (needSave)
        {
            // Saving null removes the stored entry instead of serializing it.
            if (profile == null)
            {
                store.clear();
            }
            else
            {
                store.saveProfile(profile);
            }

        }

        // Broadcasts even when needSave is false and even when the new profile is the same as the
        // old.
        broadcastChange(oldProfile, profile);
    }


    /**
     * 广播用户信息改变
     */
    public void broadcastChange(UserProfile oldProfile, UserProfile newProfile)
    {
        Intent intent = new Intent("profile_changed");
        intent.putExtra("old_profile", oldProfile);
        intent.putExtra("new _profile", newProfile);
        broadcaster.sendBroadcast(intent);
    }

    private static class SingletonHolder
    {
        public static ProfileManager instance = new ProfileManager();
    }
}
