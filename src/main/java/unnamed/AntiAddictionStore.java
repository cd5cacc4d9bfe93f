/*
 * Keeps anti-addiction state in one preference store: the tourist start time, start count and play
 * time, the logged-in user's name, token, device id, minor limit and adult flag, and a minor's
 * play time for the current day. Each method reads or writes that store directly under a key from
 * Keys, and getInstance creates the one instance lazily.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.Calendar;

public class AntiAddictionStore {

    private static AntiAddictionStore instance;

    private static boolean loaded;

    private PreferenceStore store;

    /**
     * Created on first call with no locking.
     */
    public static AntiAddictionStore getInstance() {
        if (instance == null) {
            instance = new AntiAddictionStore();
        }
        return instance;
    }

    private AntiAddictionStore() {
        store = new PreferenceStore(SceneAdSdk.getApplication(), Keys.prefsName);
    }

    /**
     * True only for a timestamp above zero, while hasTouristStart accepts any non-zero value; the
     * two differ only for a negative stored value.
     */
    public boolean isTouristStarted() {
        return store.getLong(Keys.touristStartTimestampKey) > 0;
    }

    public void clearTourist() {
        store.putLong(Keys.touristStartTimestampKey, 0L);
        store.putInt(Keys.touristStartTimesKey, 0);
        store.putLong(Keys.touristGameTimeKey, 0L);
    }

    /**
     * Overwrites the start timestamp with now and increments the count, so a stored count of 2
     * becomes 3; play time is left as it is.
     */
    public void startTourist() {
        store.putLong(Keys.touristStartTimestampKey, System.currentTimeMillis());
        store.putInt(Keys.touristStartTimesKey, getTouristStartTimes() + 1);
    }

    public boolean hasTouristStart() {
        return store.getLong(Keys.touristStartTimestampKey) != 0;
    }

    public int getTouristStartTimes() {
        return store.getInt(Keys.touristStartTimesKey);
    }

    /**
     * Zero or below counts as not limited, including the -1 that clearLoginUser and
     * resetMinorLimit write.
     */
    public boolean isMinorLimited() {
        return store.getInt(Keys.minorLimitKey) > 0;
    }

    public int getMinorLimit() {
        return store.getInt(Keys.minorLimitKey);
    }

    public void setMinorLimit(int limit) {
        store.putInt(Keys.minorLimitKey, limit);
    }

    /**
     * Adds to the running tourist total and returns the new sum: 20000 stored plus 10000 stores
     * and returns 30000.
     */
    public long addTouristGameTime(int milliseconds) {
        long current = store.getLong(Keys.touristGameTimeKey) + milliseconds;
        store.putLong(Keys.touristGameTimeKey, current);
        return current;
    }

    /**
     * Stored as "dayOfYear_millis". For example, adding 10000 on day 45 to "45_600000" stores
     * "45_610000". Time is added only when the stored day matches today; a new day starts from this
     * call's amount.
     */
    public long addMinorGameTime(int milliseconds) {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        String value = store.getString(Keys.minorGameTimeKey);
        if (TextUtils.isEmpty(value)) {
            store.putString(Keys.minorGameTimeKey, String.valueOf(day) + "_" + milliseconds);
            return milliseconds;
        } else {
            String[] ss = value.split("_");
            int dayInStore = day;
            long timeInStore = milliseconds;
            try {
                dayInStore = Integer.parseInt(ss[0]);
                timeInStore = Long.parseLong(ss[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (day == dayInStore) {
                timeInStore += milliseconds;
            } else {
                timeInStore = milliseconds;
            }
            store.putString(Keys.minorGameTimeKey, String.valueOf(day) + "_" + timeInStore);
            return timeInStore;
        }
    }

    /**
     * Logged in means a non-empty token; clearLoginUser writes an empty one, which makes this
     * false.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(store.getString(Keys.tokenKey));
    }

    public void saveLoginUser(String userName, String token, String devicesId, int minorLimit, boolean isAdult) {
        store.putString(Keys.userNameKey, userName);
        store.putString(Keys.tokenKey, token);
        store.putString(Keys.devicesIdKey, devicesId);
        store.putInt(Keys.minorLimitKey, minorLimit);
        store.putBoolean(Keys.adultKey, isAdult);
    }

    public String getUserName() {
        return store.getString(Keys.userNameKey);
    }

    public String getToken() {
        return store.getString(Keys.tokenKey);
    }

    public String getDevicesId() {
        return store.getString(Keys.devicesIdKey);
    }

    /**
     * Leaves the tourist start count, tourist play time and the minor's daily time untouched; only
     * the user fields, minor limit, adult flag and tourist start timestamp change.
     */
    public void clearLoginUser() {
        store.putString(Keys.tokenKey, "");
        store.putInt(Keys.minorLimitKey, -1);
        store.putString(Keys.userNameKey, "");
        store.putString(Keys.devicesIdKey, "");
        store.putLong(Keys.touristStartTimestampKey, 0L);
        store.remove(Keys.adultKey);
    }

    public void resetMinorLimit() {
        store.putInt(Keys.minorLimitKey, -1);
    }


    /**
     * A missing adult key reads as not adult, which is the state after clearLoginUser.
     */
    public boolean isAdult() {
        return store.contains(Keys.adultKey) && store.getBoolean(Keys.adultKey);
    }

    /**
     * Values are read only under these exact names, so renaming a key leaves data stored under the
     * old name unread.
     */
    private static final class Keys {
        private static final String prefsName = "scene_adk_anti_addiction";
        private static final String minorGameTimeKey = "key_minor_total_game_time";
        private static final String touristStartTimestampKey = "key_tourist_start_timestamp";
        private static final String touristStartTimesKey = "key_tourist_start_times";
        private static final String touristGameTimeKey = "key_tourist_total_game_time";
        private static final String minorLimitKey = "key_login_user_minor_limit";
        private static final String userNameKey = "key_login_user_name";
        private static final String tokenKey = "key_login_user_token";
        private static final String devicesIdKey = "key_login_user_devices_id";
        public static final String adultKey = "key_is_user_adult";
    }
}
