/*
 * Holds the main game layout's views, each found by id under one root, and is built through a
 * static bind(View). bind looks up every view with require, which throws a NullPointerException
 * naming the missing id. A layout lacking any of the four views therefore fails at binding time,
 * not at first use.
 */
package com.common.game.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import com.common.game.R;

/**
 * The binding of layout activity_main_game, written by hand in the generator's shape (no binding
 * generator runs in this build).
 */
public final class ActivityMainGameBinding {
    private final FrameLayout rootView;
    public final FrameLayout flBottomBanner;
    public final FragmentContainerView fragmentMain;
    public final ImageView ivStartBg;
    public final TextView tvDebugMode;

    private ActivityMainGameBinding(FrameLayout rootView, FrameLayout flBottomBanner,
                                    FragmentContainerView fragmentMain, ImageView ivStartBg, TextView tvDebugMode) {
        this.rootView = rootView;
        this.flBottomBanner = flBottomBanner;
        this.fragmentMain = fragmentMain;
        this.ivStartBg = ivStartBg;
        this.tvDebugMode = tvDebugMode;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainGameBinding bind(View rootView) {
        // The root itself is cast to FrameLayout, so a layout with another top element throws
        // ClassCastException here.
        return new ActivityMainGameBinding((FrameLayout) rootView,
                require(rootView, R.id.fl_bottom_banner), require(rootView, R.id.fragment_main),
                require(rootView, R.id.iv_start_bg), require(rootView, R.id.tv_debug_mode));
    }

    private static <V extends View> V require(View rootView, int id) {
        // findViewById searches all descendants, so these views need not be direct children of the
        // root.
        V view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
