/*
 * Drives the anti-addiction login flow: it owns the login, register, tourist and limit dialogs,
 * reacts to their listener callbacks, and sends logins and registrations through AccountApi and
 * AccountRegistrar. Results are written to AntiAddictionStore (user, token, tourist state) and
 * reported to the LoginCallback from setCallback or loginWithCallback, where each later call
 * replaces the earlier one. Entering tourist mode, or a successful login with autoLogin set,
 * starts AntiAddictionTimerManager with this object. setCallback opens the login dialog at once,
 * so a caller needs no separate show call.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.obraren.antiaddictionsdk.api.AntiAddictionManager;
import com.obraren.antiaddictionsdk.api.LoginCallback;
import com.obraren.antiaddictionsdk.api.LoginResultListener;
import com.obraren.antiaddictionsdk.api.TouristTimeoutListener;
import com.obraren.antiaddictionsdk.login.dialogs.BaseAntiDialog;
import com.obraren.antiaddictionsdk.login.dialogs.LoginByCardDialog;
import com.obraren.antiaddictionsdk.login.dialogs.LoginDialog;
import com.obraren.antiaddictionsdk.login.dialogs.LogoutDialog;
import com.obraren.antiaddictionsdk.login.dialogs.RegisterCallback;
import com.obraren.antiaddictionsdk.login.dialogs.RegisterDialog;
import com.obraren.antiaddictionsdk.login.dialogs.TouristModeDialog;
import com.obraren.antiaddictionsdk.login.dialogs.TouristTimeoutDialog;
import com.obraren.antiaddictionsdk.net.decode.GameAccountLoginResponse;
import com.obraren.antiaddictionsdk.verified.dialogs.NightLimitDialog;
import com.obraren.antiaddictionsdk.verified.dialogs.TimeLimitInfoDialog;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.RequestCallback;
import com.obraren.sceneadsdk.base.net.ResponseListener;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.text.ParseException;

public class AntiAddictionHostImpl implements AntiAddictionHost, AntiDialogs,
        RegisterDialog.RegisterDialogListener,
        TouristModeDialog.TouristModeListener,
        TouristTimeoutDialog.TouristTimeoutListener,
        LoginDialog.LoginDialogListener {

    // 登录对象
    private BaseAntiDialog loginDialog;
    // 游客模式
    private BaseAntiDialog touristModeDialog;
    // 注册弹框
    private BaseAntiDialog registerDialog;
    // 游客时间超过限制
    private BaseAntiDialog touristTimeoutDialog;
    /**
     * Created with type 0 on the first showNormalTimeLimitDialog call and reused after that; it
     * stays null until then, which isAnyDialogShowing allows for.
     */
    private BaseAntiDialog normalTimeLimitDialog;
    // 夜间休息弹框
    private BaseAntiDialog nightLimitDialog;
    /**
     * Same lazy pattern as normalTimeLimitDialog, with type 1.
     */
    private BaseAntiDialog holidayTimeLimitDialog;
    /**
     * Time limit dialog of type 2, created and shown by showMinorTimeLimitDialog.
     */
    private BaseAntiDialog minorTimeLimitDialog;

    /**
     * Host listener for the current flow; every use checks it for null first.
     */
    private LoginCallback callback;

    /**
     * Set only when the constructor picks the card-based dialog; in that mode onRegisterSuccess
     * passes it to loginAccount as the login callback.
     */
    private LoginByCardDialog realNameDialog;

    /**
     * Each client is created once in the constructor and reused for every request.
     */
    private AccountApi loginApi;
    private AccountRegistrar registerApi;

    public AntiAddictionHostImpl() {
        // The manager flag picks between the card-based dialog, which registers and logs in with
        // the Android ID, and the phone/password LoginDialog. onRegisterSuccess checks the same
        // flag to choose what follows a registration.
        if (AntiAddictionManager.getInstance().isDialogShowing()) {
            realNameDialog = LoginByCardDialog.newInstance(new LoginByCardDialog.LoginByCardListener() {
                @Override
                public void onLogin(RegisterCallback callback, String name, String cardId) {
                    // The name goes in as the real name and the Android ID as both user name and
                    // password. onRegisterSuccess logs in with the same ID, so the two must match.
                    registerAccount(callback, name, cardId, Machine.getAndroidId(Utils.getApp()), Machine.getAndroidId(Utils.getApp()));
                }

                @Override
                public void onTouristModeSelected() {
                    onTouristMode();
                }

                @Override
                public void onClose() {
                    onLoginClosed();
                }

                @Override
                public void onPrimaryAction() {
                    // The call has to be qualified: an unqualified onPrimaryAction inside the
                    // anonymous listener would call this same listener method again.
                    AntiAddictionHostImpl.this.onPrimaryAction();
                }

                @Override
                public void onSecondaryAction() {
                    AntiAddictionHostImpl.this.onSecondaryAction();
                }
            });
            loginDialog = realNameDialog;
        } else {
            loginDialog = LoginDialog.newInstance(this);
        }

        // The tourist, register and tourist-timeout dialogs are built here, so their show methods
        // never meet null; the limit dialogs are built on first use instead.
        touristModeDialog = TouristModeDialog.newInstance(this);

        registerDialog = RegisterDialog.newInstance(this);

        touristTimeoutDialog = TouristTimeoutDialog.newInstance(this);

        loginApi = new AccountApi();
        registerApi = new AccountRegistrar();
    }

    @Override
    public void setCallback(LoginCallback callback) {
        this.callback = callback;

        // The callback is stored before the dialog opens because dialog actions such as
        // onPrimaryAction report to this field.
        showLoginDialog();
    }

    @Override
    public boolean isAnyDialogShowing() {
        // Fields left null because their dialog was never created are still listed;
        // isDialogShowing counts null as not showing.
        BaseAntiDialog[] dialogs = {
                loginDialog,
                registerDialog,
                touristModeDialog,
                touristTimeoutDialog,
                nightLimitDialog,
                normalTimeLimitDialog,
                holidayTimeLimitDialog,
                minorTimeLimitDialog
        };
        boolean showing = false;
        for (BaseAntiDialog dialog : dialogs) {
            showing = showing || isDialogShowing(dialog);
        }
        return showing;
    }

    private boolean isDialogShowing(BaseAntiDialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void login(LoginCallback callback) {
        // Auto login with callbackOnSilentlyLoginSuccess false: a silent success starts the timer
        // but does not call callback.onLoginSuccess.
        loginWithCallback(true, false, callback);
    }

    @Override
    public void loginWithCallback(boolean isAutoLogin, boolean callbackOnSilentlyLoginSuccess, LoginCallback callback) {
        this.callback = callback;

        AntiAddictionStore store = AntiAddictionStore.getInstance();
        String token = store.getToken();
        String userName = store.getUserName();

        // If this fails, loginSilently shows the message, opens the login dialog and clears the
        // stored user.
        loginSilently(userName, token, callbackOnSilentlyLoginSuccess, isAutoLogin);
    }

    @Override
    public void showLogoutDialog(LoginResultListener result) {
        showExitConfirm(result);
    }

    @Override
    public void onTouristMode() {
        showTouristModeDialog();
    }

    @Override
    public void onRegisterSelected() {
        showRegisterDialog();
    }

    @Override
    public void onLoginClosed() {
        showLoginDialog();
    }

    @Override
    public void onLogin(com.obraren.antiaddictionsdk.login.dialogs.LoginCallback callback, String phone, String password, boolean privacyChecked) {
        // Privacy consent is checked before the fields, so an unticked box reports
        // onPrivacyNotAccepted even when the fields are empty.
        if (!privacyChecked) {
            callback.onPrivacyNotAccepted();
            return;
        }
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            // An empty phone and an empty password are both reported as a password error, and no
            // request is sent.
            callback.onPasswordError();
            return;
        }

        loginAccount(callback, phone, password);
    }

    @Override
    public void onBackToLogin() {
        showLoginDialog();
    }

    @Override
    public void onEnterTouristMode() {
        AntiLogger.logInfo("anti_addiction", "进入游客模式");
        // Tourist state is written to the store first; then the host hears onTimeout and the timer
        // starts with this object.
        AntiAddictionStore.getInstance().startTourist();
        if (callback != null) {
            callback.onTimeout();
        }
        startTimer();
    }

    @Override
    public void onRegister(RegisterCallback callback, String realName, String cardId, String account, String password, String confirmPassword, boolean privacyChecked) {
        // Checks run in order and stop at the first failure: missing field, mismatched passwords,
        // invalid ID card, then privacy consent. For example, a bad card number with the box
        // unticked shows the card error, not the privacy prompt.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(cardId) || TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            callback.onRegisterFailed();
            return;
        }

        if (!password.equals(confirmPassword)) {
            callback.onRegisterFailed();
            return;
        }

        String errorMsg;
        try {
            // Any non-empty text from validate is shown as the error; a ParseException becomes a
            // fixed invalid-number message so that it also reaches showErrorMessage.
            errorMsg = IdCardValidator.validate(cardId);
        } catch (ParseException e) {
            e.printStackTrace();
            errorMsg = "身份证校验码无效，不是合法的身份证号码";
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            callback.showErrorMessage(errorMsg);
            return;
        }

        if (!privacyChecked) {
            callback.onPrivacyNotAccepted();
            return;
        }

        registerAccount(callback, realName, cardId, account, password);
    }

    @Override
    public void onCancel() {
        showLoginDialog();
    }

    @Override
    public void onPrimaryAction() {
        // The dialogs' primary action reaches the host as onClose, and the secondary action as
        // onRequestFinish.
        if (callback != null) {
            callback.onClose();
        }
    }

    @Override
    public void onSecondaryAction() {
        if (callback != null) {
            callback.onRequestFinish();
        }
    }

    private void showLoginDialog() {
        loginDialog.show();
    }

    private void showTouristModeDialog() {
        touristModeDialog.show();
    }

    private void showRegisterDialog() {
        registerDialog.show();
    }

    @Override
    public void showTouristLimitDialog() {
        touristTimeoutDialog.show();
    }

    @Override
    public void showNormalTimeLimitDialog() {
        if (normalTimeLimitDialog == null) {
            // Built on the first request and reused, so each later limit shows the same dialog
            // object again.
            normalTimeLimitDialog = TimeLimitInfoDialog.createDialog(0);
        }
        normalTimeLimitDialog.show();
    }

    @Override
    public void showHolidayTimeLimitDialog() {
        if (holidayTimeLimitDialog == null) {
            holidayTimeLimitDialog = TimeLimitInfoDialog.createDialog(1);
        }
        holidayTimeLimitDialog.show();
    }

    @Override
    public void showNightLimitDialog() {
        if (nightLimitDialog == null) {
            nightLimitDialog = new NightLimitDialog();
        }
        nightLimitDialog.show();
    }

    @Override
    public BaseAntiDialog showMinorTimeLimitDialog() {
        if (minorTimeLimitDialog == null) {
            minorTimeLimitDialog = TimeLimitInfoDialog.createDialog(2);
        }
        minorTimeLimitDialog.show();
        // The cached instance is returned as well as shown.
        return minorTimeLimitDialog;
    }

    private void showExitConfirm(LoginResultListener listener) {
        // A new LogoutDialog is built on each call and no field keeps it, so isAnyDialogShowing
        // does not count it.
        BaseAntiDialog dialog = LogoutDialog.newInstance(() -> {
            onLogoutConfirmed(listener);
        });
        dialog.show();
    }

    private static void onLogoutConfirmed(LoginResultListener listener) {
        // The stored user is cleared before the listener runs, so the listener already sees the
        // cleared store.
        AntiAddictionStore.getInstance().clearLoginUser();
        if (listener != null) {
            listener.onResult();
        }
    }

    private void registerAccount(RegisterCallback register, String realName, String cardId, String userName, String pwd) {
        // The registrar takes user name and password first, then real name and card ID.
        registerApi.register(userName, pwd, realName, cardId, new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                AntiLogger.logInfo("anti_addiction", "register success : " + response);
                onRegisterSuccess(register);
            }

            @Override
            public void onFail(String message) {
                AntiLogger.logInfo("anti_addiction", "register onFail : " + message);
                onRegisterFail(register, message);
            }
        });
    }

    private void onRegisterSuccess(RegisterCallback register) {
        if (callback != null) {
            // The host hears onRequestStart in both branches below, including the one that only
            // reopens the login dialog.
            callback.onRequestStart();
        }

        // In card mode the account just registered with the Android ID is logged in at once, with
        // the card dialog as login callback. Otherwise the register dialog is closed and the user
        // goes back to the login dialog to sign in.
        if (AntiAddictionManager.getInstance().isDialogShowing())
            loginAccount(realNameDialog, Machine.getAndroidId(Utils.getApp()), Machine.getAndroidId(Utils.getApp()));
        else {
            if (register != null) {
                register.onRegisterSuccess();
                register.closeDialog();
            }
            showLoginDialog();
        }
    }

    private void onRegisterFail(RegisterCallback register, String message) {
        if (register != null) {
            register.showMessage(message);
        }
    }

    @Override
    public void loginAccount(com.obraren.antiaddictionsdk.login.dialogs.LoginCallback loginCallback, String phone, String pwd) {
        loginApi.login(phone, pwd, new RequestCallback<GameAccountLoginResponse>() {
            @Override
            public void onSuccess(GameAccountLoginResponse response) {
                // Both flags are true, so a manual login reports onLoginSuccess to the host and
                // starts the timer.
                onLoginSuccess(loginCallback, phone, response, true, true);
            }

            @Override
            public void onFail(String message) {
                onLoginFail(loginCallback, message);
            }
        });
    }

    private void loginSilently(String userName, String token, boolean callbackOnSilentlyLoginSuccess, boolean autoLogin) {
        loginApi.loginByDevice(userName, token, new RequestCallback<GameAccountLoginResponse>() {
            @Override
            public void onSuccess(GameAccountLoginResponse response) {
                // No dialog drove this login, so no dialog callback is passed; the caller's flags
                // decide whether the host is told and whether the timer starts.
                onLoginSuccess(null, userName, response, callbackOnSilentlyLoginSuccess, autoLogin);
            }

            @Override
            public void onFail(String message) {
                Toast.makeText(SceneAdSdk.getApplication(), message, Toast.LENGTH_LONG).show();
                showLoginDialog();
                AntiAddictionStore.getInstance().clearLoginUser();
            }
        });
    }

    private void onLoginFail(com.obraren.antiaddictionsdk.login.dialogs.LoginCallback callback, String message) {
        // While the timer manager reports a minor limit, the night limit dialog replaces the login
        // error. The host callback hears onLoginFailed in both cases.
        if (AntiAddictionTimerManager.getInstance().isMinorLimitedNow()) {
            showNightLimitDialog();
        } else if (callback != null) {
            callback.showLoginError(message);
        }

        if (this.callback != null) {
            this.callback.onLoginFailed(message);
        }
    }

    private void onLoginSuccess(com.obraren.antiaddictionsdk.login.dialogs.LoginCallback callback, String phone, GameAccountLoginResponse response,
                                boolean callbackOnSilentlyLoginSuccess,
                                boolean autoLogin) {
        if (callback != null) {
            // The dialog is dismissed first, and tourist state is cleared because an account login
            // replaces it.
            callback.dismissLogin();
        }

        AntiAddictionStore store = AntiAddictionStore.getInstance();
        store.clearTourist();

        // The reply's value is narrowed to int by the cast before it is saved with the user.
        int maxMinutes = (int) response.getJuvenilesPlayGameMaxHour();
        store.saveLoginUser(phone, response.getToken(), response.getDeviceId(), maxMinutes, response.getIsAdult());

        if (this.callback != null && callbackOnSilentlyLoginSuccess) {
            this.callback.onLoginSuccess(response);
        }

        if (autoLogin) {
            startTimer();
        }
    }

    @Override
    public void onExit() {
        TouristTimeoutListener callback = AntiAddictionManager.getInstance().getTouristCallback();
        if (callback != null) {
            // Exit after a tourist timeout goes to the listener registered on the manager, not to
            // this.callback.
            callback.onTouristTimeoutAndExitApp();
        }
    }

    @Override
    public void onGoRegister() {
        // This opens the login dialog, not the register dialog.
        showLoginDialog();
    }

    private void startTimer() {
        // Called from onEnterTouristMode and from logins with autoLogin set; it hands this object
        // to the timer manager.
        AntiAddictionTimerManager.getInstance().start(this);
    }
}
