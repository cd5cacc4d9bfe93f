// Stand-in for UMeng's sign-in API (com.umeng, not served): WeChat is not reached; a platform's
// app counts as installed when its package is on the device, and a sign-in completes with the
// profile a caller registered for the platform, fails with the error registered for it, or else
// is cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class UMShareAPI {
    private static final int ACTION_INFO = 2;
    private static final int ACTION_DELETE = 1;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Object> answers = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** The profile the platform's user gives at the next sign-ins (null: the user cancels). */
    public static void setProfile(SHARE_MEDIA media, Map<String, String> profile) {
        answers.put(media, profile);
    }

    /** The error the platform answers the next sign-ins with. */
    public static void setError(SHARE_MEDIA media, Throwable error) {
        answers.put(media, error);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        try {
            activity.getPackageManager().getPackageInfo(media.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        Object answer = answers.get(media);
        if (answer instanceof Throwable) {
            listener.onError(media, ACTION_INFO, (Throwable) answer);
        } else if (answer != null) {
            listener.onComplete(media, ACTION_INFO, (Map<String, String>) answer);
        } else {
            listener.onCancel(media, ACTION_INFO);
        }
    }

    /** Removes the sign-in kept for the platform; the stand-in keeps none. */
    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(media, ACTION_DELETE, Collections.emptyMap());
        }
    }

    /** The platform's answer comes back through the activity result; the stand-in answers at once. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
