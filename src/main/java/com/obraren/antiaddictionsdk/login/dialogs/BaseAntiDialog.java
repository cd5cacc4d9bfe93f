/*
 * Base for the SDK's AlertDialog-backed dialogs. show() builds the dialog lazily from the activity
 * the AntiAddictionManager reports as current. Subclasses supply the layout through getLayoutId
 * and wire its views in initDialog(View). The dialog is rebuilt when the current activity's class
 * name differs from the one recorded at build time. onDismiss clears the dialog field, so each
 * show after a dismiss inflates a fresh view tree.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.obraren.antiaddictionsdk.api.AntiAddictionManager;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public abstract class BaseAntiDialog implements DialogInterface.OnDismissListener {
    protected AlertDialog dialog;
    protected String currentDialogActivityName;

    public void show() {
        if (isShowing()){
            return;
        }
        // A null current activity maps to an empty name, which also counts as a change whenever a
        // name was recorded earlier.
        boolean activityChangeDetected = currentDialogActivityName != null && !currentDialogActivityName.equals(canonicalNameOf(AntiAddictionManager.getInstance().getCurrentActivity()));
        if (dialog == null || activityChangeDetected) {
            initDialog();
            if (activityChangeDetected)
                LogUtils.logw(null, "由切换Activity 导致 的更新防沉迷弹窗对象");
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    private String canonicalNameOf(Object activity) {
        return activity != null ? activity.getClass().getCanonicalName() : "";
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    protected abstract int getLayoutId();

    protected abstract void initDialog(View dialogRootView);

    protected void initDialog() {
        Activity activity = AntiAddictionManager.getInstance().getCurrentActivity();
        // Recorded before the dialog is built, so the next show() compares against the activity
        // this dialog was created from.
        currentDialogActivityName = canonicalNameOf(activity);
        View rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null, false);
        dialog = new AlertDialog.Builder(activity) //注意dialog 和 activity 之间的context引用
                .setView(rootView)
                .setCancelable(false)
                .create();
        dialog.setOnDismissListener(this);
        // An empty BitmapDrawable replaces the window's default background, so only the inflated
        // layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        initDialog(rootView);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Dropping the reference makes isShowing() false and makes the next show() rebuild both
        // the dialog and its views.
        if (dialog != null)
            dialog = null;
    }
}
