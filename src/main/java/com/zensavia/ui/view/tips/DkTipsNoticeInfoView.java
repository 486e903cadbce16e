/*
 * Single-button notice in the tips stack. It inflates the notice layout when hosted by the tips
 * activity and shows caller-supplied text through setupData. On confirm it pops the top of the
 * stack, so the next stacked view appears or the activity finishes.
 */
package com.zensavia.ui.view.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensavia.sdk.utils.ResourcesUtils;

public class DkTipsNoticeInfoView extends DkTipsBaseView implements View.OnClickListener{
    private final String TAG = "DkTipsNoticeInfoView";

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_confirm;

    public DkTipsNoticeInfoView(Context context) {
        super(context);
        setupUI();
    }

    public DkTipsNoticeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkTipsNoticeInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    private void setupUI() {
        if(checkConfigParams()) {
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout","dk_sdk_include_notice_info"), this);
            tv_title = findViewById(ResourcesUtils.getIdByName(mActivity, "id","tv_title"));
            tv_content = findViewById(ResourcesUtils.getIdByName(mActivity, "id","tv_content"));
            tv_confirm = findViewById(ResourcesUtils.getIdByName(mActivity, "id","tv_confirm"));
            tv_confirm.setOnClickListener(this);
        }
    }

    /**
     * Needs the layout to have been inflated, since tv_content is assigned only when the view sits
     * in a DkTipsActivity. The title keeps whatever the layout defines.
     */
    public void setupData(String content) {
        tv_content.setText(content);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Confirm is the only listener registered, so this is the sole way to leave the notice.
        if (v.getId() == tv_confirm.getId()) {
            viewStackManager.showNextView(mActivity);
        }
    }
}
