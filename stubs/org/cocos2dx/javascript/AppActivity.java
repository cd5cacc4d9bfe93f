// Stand-in for the Cocos game's fragment (org.cocos2dx, not served): it runs no game; it keeps
// what the app tells it, in order, and shows a plain placeholder.
package org.cocos2dx.javascript;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class AppActivity extends Fragment {
    private final List<String> told = new ArrayList<>();
    private boolean handlesBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("Game");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(46, 125, 50));
        return view;
    }

    /** What the app has told the game, oldest first ("name" or "name:argument"). */
    public List<String> getTold() {
        return told;
    }

    /** Whether the game keeps the back key for itself (the game's part, played by the caller). */
    public void setHandlesBack(boolean handlesBack) {
        this.handlesBack = handlesBack;
    }

    public boolean onBackPressed() {
        told.add("onBackPressed");
        return handlesBack;
    }

    public void bindWechatSuccess() {
        told.add("bindWechatSuccess");
    }

    public void bindWechatFailed() {
        told.add("bindWechatFailed");
    }

    public void agreePrivacy() {
        told.add("agreePrivacy");
    }

    public void closeBannerAd() {
        told.add("closeBannerAd");
    }

    public void marketAudit() {
        told.add("marketAudit");
    }

    public void needShowAnti(String isAnti) {
        told.add("needShowAnti:" + isAnti);
    }

    public void antiLoginResult(String code) {
        told.add("antiLoginResult:" + code);
    }
}
