/*
 * A tappable row that pairs a check image with a consent sentence and records whether the user
 * ticked it. After inflation it finds its two children, builds the sentence with two blue,
 * clickable phrases, and makes a tap anywhere on the row flip a flag that callers read through
 * isChecked. The user-protocol phrase calls the listener's onSecondaryAction and the privacy
 * phrase calls onPrimaryAction. The listener is read only when a phrase is clicked, so it can be
 * set before or after inflation.
 */
package com.obraren.antiaddictionsdk.login.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.antiaddictionsdk.R;
import com.obraren.antiaddictionsdk.login.dialogs.BaseMinWidthDialog;

public class PrivacyCheckBox extends LinearLayout {
    private ImageView checkBox;
    private TextView contentView;
    /**
     * Reset to false on each inflation and changed only by toggleChecked; there is no setter.
     */
    private boolean checked;
    /**
     * May be null, in which case a phrase click is only tracked and triggers no action.
     */
    private BaseMinWidthDialog.DialogActionListener clickListener;

    public PrivacyCheckBox(Context context) {
        this(context, null);
    }

    public PrivacyCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only calls super: the child views are looked up in onFinishInflate, once the layout's
     * children have been added.
     */
    public PrivacyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemClickListener(BaseMinWidthDialog.DialogActionListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        checked = false;
        // Both ids must exist among this view's children; a missing image view would leave
        // checkBox null and make updateCheckBoxImage fail.
        checkBox = findViewById(R.id.iv_check_box);
        contentView = findViewById(R.id.tv_content);

        setupText();

        // 点击事件设定
        setOnClickListener(this::toggleChecked);

        // Shows the unchecked image at first, because checked was just reset to false.
        updateCheckBoxImage();
    }

    private void toggleChecked(View view) {
        checked = !checked;
        updateCheckBoxImage();
        // Tracks the click only after the flag and image have changed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public boolean isChecked() {
        return checked;
    }

    private void updateCheckBoxImage() {
        checkBox.setImageResource(getImageResources());
    }

    private int getImageResources() {
        return checked ? R.mipmap.anti_addiction_privacy_check_box_check : R.mipmap.anti_addiction_privacy_check_box_normal;
    }

    private void setupText() {
        // 设置文字，添加高亮部分和点击事件逻辑
        String userProtocol = getResources().getString(R.string.module_anti_addiction_dialog_tips_user_protocol_part);
        String privacyPolicy = getResources().getString(R.string.module_anti_addiction_dialog_tips_privacy_part);
        // The template receives both phrases as format arguments, so allText contains each of them
        // and indexOf below can find them.
        String allText = getResources().getString(R.string.module_anti_addiction_dialog_tips, userProtocol, privacyPolicy);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(allText);

        // 点击监听
        ClickableSpan userProtocolClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The user-protocol phrase maps to the secondary action and the privacy phrase
                    // to the primary one.
                    clickListener.onSecondaryAction();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onPrimaryAction();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        // 增加监听
        int userProtocolBegin = allText.indexOf(userProtocol);
        int userProtocolEnd = userProtocolBegin + userProtocol.length();
        builder.setSpan(userProtocolClick, userProtocolBegin, userProtocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int privacyPolicyBegin = allText.indexOf(privacyPolicy);
        int privacyPolicyEnd = privacyPolicyBegin + privacyPolicy.length();
        builder.setSpan(privacyPolicyClick, privacyPolicyBegin, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentView.setText(builder);

        // 颜色
        ForegroundColorSpan userProtocolColor = new ForegroundColorSpan(Color.parseColor("#2E88FF"));
        ForegroundColorSpan privacyPolicyColor = new ForegroundColorSpan(Color.parseColor("#2E88FF"));
        builder.setSpan(userProtocolColor, userProtocolBegin, userProtocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyPolicyColor, privacyPolicyBegin, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the TextView would not route taps to the ClickableSpans.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Set again after the colour spans are added, so the shown text carries both the click
        // spans and the colours.
        contentView.setText(builder);
    }
}
