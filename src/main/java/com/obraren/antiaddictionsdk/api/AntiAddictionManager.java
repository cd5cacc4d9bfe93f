/*
 * Implements the controller as a lazily created process-wide singleton that tracks the latest
 * started activity, pauses and resumes the anti-addiction timer as the whole app goes to
 * background and foreground, and routes login requests to a lazily created host. init must run
 * before getCurrentActivity returns anything and before the timer is paused and resumed
 * automatically. Login state is read from the shared store, and getLoginStatus drives the three
 * user-string getters, which return values only for a logged-in user. The default tourist callback
 * exits the app.
 */
package com.obraren.antiaddictionsdk.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.AntiAddictionHost;
import unnamed.AntiAddictionHostImpl;
import unnamed.AntiLogger;
import unnamed.AntiAddictionStore;
import unnamed.AntiAddictionTimerManager;

public class AntiAddictionManager implements LoginManagerHolder, AntiAddictionController {

    /**
     * Volatile so the double-checked read in getInstance never sees a partly built manager.
     */
    private static volatile AntiAddictionController instance;
    private static final String TAG = AntiAddictionManager.class.getSimpleName();

    /**
     * Created on first use by showLoginDialog or setLoginResultListener and null until then.
     */
    private AntiAddictionHost loginManager;
    /**
     * Set and cleared only by the activity callbacks that init registers.
     */
    private Activity currentActivity;
    private TouristTimeoutListener touristCallback;
    /**
     * Default tourist callback, installed by getInstance before the instance is published.
     */
    private final TouristTimeoutListener exitCallback = () -> AntiAddictionManager.forceExit();
    private boolean loginEnabled = true;
    /**
     * Starts as true and changes only through setSdkDebug; setDebug does not touch it.
     */
    private boolean sdkDebug = true;
    /**
     * Stored for callers; showLoginDialog reads it to choose between an account login attempt and
     * just registering the callback.
     */
    private boolean dialogShowing = false;
    private boolean forceLogin = false;

    public static AntiAddictionController getInstance() {
        if (instance == null) {
            synchronized (AntiAddictionManager.class) {
                if (instance == null) {
                    AntiAddictionManager manager = new AntiAddictionManager();
                    // Setting the callback before assigning instance means the first caller
                    // already sees exitCallback as the tourist callback.
                    manager.setTouristCallback(manager.exitCallback);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    @Override
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    @Override
    public void init(Application application) {
        LogUtils.logi("anti_dev", "ANti initLifeCycle");
        // Timer enablement follows the ad SDK's debug flag, not the sdkDebug field.
        setDebug(SceneAdSdk.isDebug());

        // Process-level events: ON_STOP comes when the app's last visible activity stops and
        // ON_START when the first starts, so moving between this app's own activities does not
        // pause the timer.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                onBackground();
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
            public void onAppForeground() {
                onForeground();
            }
        });

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Holds the last created or started activity, until that activity is destroyed.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtils.logi("anti_dev", "ANti onActivityStarted " + activity.getClass().getSimpleName());
                // Overwritten on each start, so the most recently started activity is the current
                // one.
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Identity check, so destroying an older activity does not clear a newer current
                // one.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    @Override
    public boolean showLoginDialog(LoginCallback callback) {
        if (loginManager == null) {
            loginManager = new AntiAddictionHostImpl();
        }
        // Returns false so the caller knows no login dialog was shown while another is up.
        if (loginManager.isAnyDialogShowing()) {
            AntiLogger.logInfo("anti_addiction", "已有弹窗在展示中，跳过登录弹窗展示");
            return false;
        }
        if (!AntiAddictionStore.getInstance().isLoggedIn()) {
            // With the dialog flag set, an account login is tried with the device's Android ID for
            // both string arguments, and the caller's callback reaches the host only if that
            // attempt reports exactly the missing-user error text; without the flag the callback
            // is simply registered. Both branches return false.
            if (AntiAddictionManager.getInstance().isDialogShowing()) {
                loginManager.loginAccount(new com.obraren.antiaddictionsdk.login.dialogs.LoginCallback() {
                    @Override
                    public void showLoginError(String errorMsg) {
                        if ("用户不存在".equals(errorMsg)) {
                            AntiAddictionManager.this.loginManager.setCallback(callback);
                        }
                    }

                    @Override
                    public void onPasswordError() {

                    }

                    @Override
                    public void closeDialog() {

                    }

                    @Override
                    public void dismissLogin() {

                    }

                    @Override
                    public void onPrivacyNotAccepted() {

                    }
                }, Machine.getAndroidId(Utils.getApp()), Machine.getAndroidId(Utils.getApp()));
            } else {
                loginManager.setCallback(callback);
            }
            return false;
        }
        // Only an already logged-in user reaches the host's login call, and only this path returns
        // true.
        loginManager.login(callback);
        return true;
    }

    @Override
    public int getLoginStatus() {
        // Logged-in is checked first: a logged-in user reports 2 even if a tourist session also
        // started, a tourist only reports 1, and neither gives 0.
        if (AntiAddictionStore.getInstance().isLoggedIn()) {
            return 2;
        } else if (AntiAddictionStore.getInstance().hasTouristStart()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void setLoginResultListener(LoginResultListener listener) {
        if (loginManager == null) {
            loginManager = new AntiAddictionHostImpl();
        }
        // The listener is passed to the host's showLogoutDialog and is not kept on this manager.
        loginManager.showLogoutDialog(listener);
    }

    @Override
    public void setTouristCallback(TouristTimeoutListener listener) {
        this.touristCallback = listener;
    }

    @Override
    public void setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }


    @Override
    public boolean isDialogShowing() {
        return dialogShowing;
    }

    @Override
    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    @Override
    public void setSdkDebug(boolean sdkDebug) {
        this.sdkDebug = sdkDebug;
    }

    @Override
    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    @Override
    public boolean isSdkDebug() {
        return sdkDebug;
    }

    @Override
    public TouristTimeoutListener getTouristCallback() {
        return touristCallback;
    }

    @Override
    public String getLimitedMessage() {
        // Returns the stored user name only for status 2; any other status gives null.
        if (isLoggedIn()) {
            return AntiAddictionStore.getInstance().getUserName();
        }
        return null;
    }

    @Override
    public String getNoticeMessage() {
        // Returns the stored token only for a logged-in user, else null.
        if (isLoggedIn()) {
            return AntiAddictionStore.getInstance().getToken();
        }
        return null;
    }

    @Override
    public String getReminderMessage() {
        // Returns the stored device id only for a logged-in user, else null.
        if (isLoggedIn()) {
            return AntiAddictionStore.getInstance().getDevicesId();
        }
        return null;
    }

    private AntiAddictionManager() {
    }

    /**
     * Called by the process observer from init on ON_STOP; also public for direct calls.
     */
    public void onBackground() {
        AntiLogger.logInfo("anti_addiction", "监听到app退回后台");
        AntiAddictionTimerManager.getInstance().pauseTimer();
    }

    public void onForeground() {
        AntiLogger.logInfo("anti_addiction", "监听到app返回前台");
        AntiAddictionTimerManager.getInstance().resumeTimer();
    }

    @Override
    public void setDebug(boolean debug) {
        // Forwards to the timer manager's static enable switch.
        AntiAddictionTimerManager.setEnabled(debug);
    }

    private boolean isLoggedIn() {
        // 2 is the logged-in code returned by getLoginStatus.
        return getLoginStatus() == 2;
    }


    private static void forceExit() {
        AntiLogger.logWarn("anti_addiction", "触发防沉迷限制，强制退出游戏");
        AppUtils.exitApp();
    }

    @Override
    public AntiAddictionHost getLoginManager() {
        // Null until showLoginDialog or setLoginResultListener has run once.
        return loginManager;
    }

}
