package unnamed;

import com.obraren.antiaddictionsdk.api.LoginCallback;
import com.obraren.antiaddictionsdk.api.LoginResultListener;

/**
 * The login host the manager drives: shows the login dialog, logs in silently or with an account,
 * and confirms logout.
 */
public interface AntiAddictionHost {
    void setCallback(LoginCallback callback);

    boolean isAnyDialogShowing();

    void login(LoginCallback callback);

    void loginWithCallback(boolean isAutoLogin, boolean callbackOnSilentlyLoginSuccess, LoginCallback callback);

    void showLogoutDialog(LoginResultListener result);

    void loginAccount(com.obraren.antiaddictionsdk.login.dialogs.LoginCallback loginCallback, String phone, String pwd);
}
