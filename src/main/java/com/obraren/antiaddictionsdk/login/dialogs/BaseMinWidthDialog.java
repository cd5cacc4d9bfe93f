/*
 * DialogFragment base that shows a non-cancelable, untitled Holo min-width dialog. A shown flag
 * makes repeat show calls do nothing while the dialog is up, and onDismiss clears it. Lifecycle
 * and visibility callbacks are forwarded to the Sensors Analytics FragmentTrackHelper after the
 * framework has handled them. It also declares the primary/secondary action listener that the
 * dialog listeners in this package extend.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class BaseMinWidthDialog extends DialogFragment {

    /**
     * True from show until onDismiss. The transaction path sets it before the framework show, and
     * the manager path sets it after.
     */
    private boolean shown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        // With cancelable off, neither back press nor an outside touch closes the dialog, so only
        // an explicit dismiss ends it.
        setCancelable(false);
    }

    /**
     * Does nothing until the fragment's dialog and its window exist, so it has to run after the
     * dialog is created.
     */
    protected void applyTransparentBackground() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (shown) {
            return;
        }
        super.show(manager, tag);
        // Set only after super.show returns, so an exception thrown there leaves the flag false
        // and a later show can retry.
        shown = true;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (shown) {
            return transaction.commit();
        }
        shown = true;
        return super.show(transaction, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the framework dismissal, so isShown() turns false and the next show call is
        // allowed through.
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Extended by the login, card-login and register listeners, which pass it to the privacy
     * checkbox as its item click listener.
     */
    public interface DialogActionListener {
        void onPrimaryAction();

        void onSecondaryAction();
    }
}
