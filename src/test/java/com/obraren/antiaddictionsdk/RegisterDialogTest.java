/*
 * Exercises the register dialog reached from the login dialog, and the ID-number validator behind
 * it. Before any request, the dialog checks its input in a fixed order: all fields filled and both
 * passwords equal, then the ID number, then privacy acceptance. Only then does it post to the
 * register endpoint, and on success it returns to the login dialog.
 */
package com.obraren.antiaddictionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.obraren.antiaddictionsdk.api.AntiAddictionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import unnamed.IdCardValidator;
import unnamed.ToastHelper;

public class RegisterDialogTest extends SdkTestBase {
    /**
     * An 18-character ID number whose last character is X. The validator accepts both this and its
     * lowercase form.
     */
    private static final String ID = "11010519491231002X";

    /**
     * The register layout is recognised by its password-confirmation field.
     */
    private Dialog openRegisterDialog() {
        AntiAddictionManager.getInstance().showLoginDialog(callback);
        click(shownDialog(), R.id.btn_register);
        Dialog dialog = shownDialog();
        assertNotNull(dialog.findViewById(R.id.edt_password_confirm));
        return dialog;
    }

    private static void fill(Dialog dialog, String id, String password, String confirm) {
        type(dialog, R.id.edt_real_name, "张三");
        type(dialog, R.id.edt_ID, id);
        type(dialog, R.id.edt_account, "13800000000");
        type(dialog, R.id.edt_password, password);
        type(dialog, R.id.edt_password_confirm, confirm);
    }

    /**
     * Clears ToastHelper's one-toast gate first, so the toast read back is the one this click
     * produced.
     */
    private static String toastAfterRegister(Dialog dialog) {
        ToastHelper.getInstance().onViewDetachedFromWindow(null);
        click(dialog, R.id.btn_register);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registrationReachesTheServerAndReturnsToLogin() throws Exception {
        Dialog dialog = openRegisterDialog();
        fill(dialog, ID, "pw", "pw");
        click(dialog, R.id.checkbox);
        respond("{}");
        click(dialog, R.id.btn_register);
        waitFor(() -> !events.isEmpty());

        // Registration reports only onRequestStart to the login callback. Success shows a toast
        // and the login dialog instead.
        assertEquals(Collections.singletonList("start"), events);
        assertEquals("/commerce_common_service/api/game/account/register", server.takeRequest().getPath());
        assertEquals(app.getString(R.string.module_anti_addiction_dialog_register_success),
                ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertNotNull(shownDialog().findViewById(R.id.btn_login));
    }

    @Test
    public void registrationChecksFieldsThenIdThenPrivacy() {
        Dialog dialog = openRegisterDialog();
        String generic = app.getString(R.string.module_anti_addiction_dialog_register_error_info);
        // Empty fields and mismatched passwords give the same generic error toast.
        assertEquals(generic, toastAfterRegister(dialog));
        fill(dialog, ID, "pw", "other");
        assertEquals(generic, toastAfterRegister(dialog));
        // Changing only the last character to 1 breaks the check character, and the validator's
        // message is shown as the toast.
        fill(dialog, "110105194912310021", "pw", "pw");
        assertEquals("身份证校验码无效，不是合法的身份证号码", toastAfterRegister(dialog));
        // Valid fields without the privacy box checked stop at the privacy error. None of these
        // attempts sends a request.
        fill(dialog, ID, "pw", "pw");
        assertEquals(app.getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error),
                toastAfterRegister(dialog));
        assertEquals(0, server.getRequestCount());

        // Closing the register dialog goes back to the login dialog.
        click(dialog, R.id.iv_close);
        assertNotNull(shownDialog().findViewById(R.id.btn_login));
    }

    @Test
    public void idCardValidationChecksLengthDigitsDateAndCheckCharacter() throws Exception {
        // validate returns an empty string for a valid number. Otherwise it returns the message of
        // the first failing check, in order: length 18, digits except the last character, a real
        // birth date (19490231 asks for 31 February), then the check character.
        assertEquals("", IdCardValidator.validate(ID));
        assertEquals("", IdCardValidator.validate("11010519491231002x"));
        assertEquals("身份证号码长度应该为18位", IdCardValidator.validate("1101051949123100"));
        assertEquals("身份证号码除最后一位外，都应为数字", IdCardValidator.validate("1101051949123A002X"));
        assertEquals("身份证生日无效", IdCardValidator.validate("110105194902310028"));
        assertEquals("身份证校验码无效，不是合法的身份证号码", IdCardValidator.validate("110105194912310021"));
    }
}
