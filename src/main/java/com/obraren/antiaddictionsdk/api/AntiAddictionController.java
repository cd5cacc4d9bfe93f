/*
 * Defines the public control surface of the anti-addiction component: startup with the
 * Application, login dialog and result hooks, a tourist-timeout callback, flags for debug, login
 * enablement, forced login and dialog state, and read-only queries for login status, the current
 * activity and per-user strings.
 */
package com.obraren.antiaddictionsdk.api;

import android.app.Activity;
import android.app.Application;

public interface AntiAddictionController {

    boolean isSdkDebug();

    TouristTimeoutListener getTouristCallback();

    String getLimitedMessage();

    void init(Application application);

    void setLoginResultListener(LoginResultListener listener);

    void setTouristCallback(TouristTimeoutListener listener);

    void setForceLogin(boolean forceLogin);

    boolean showLoginDialog(LoginCallback callback);

    String getNoticeMessage();

    void setDialogShowing(boolean loginDialogShowing);

    String getReminderMessage();

    void setLoginEnabled(boolean loginEnable);

    Activity getCurrentActivity();

    void setSdkDebug(boolean sdkDebug);

    int getLoginStatus();

    void setDebug(boolean debug);

    boolean isDialogShowing();

    boolean isLoginEnabled();

}
