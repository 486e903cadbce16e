/*
 * Base frame for the tips screens. When its context is a DkTipsActivity, it captures that activity
 * and the shared TipsViewStackManager, and subclasses check both through checkConfigParams before
 * inflating their layouts. It also keeps the first child's horizontal margins in step with a dimen
 * resource after configuration changes.
 */
package com.zensavia.ui.view.tips;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.helper.LoadingDialogHelper;

public class DkTipsBaseView extends FrameLayout {
    protected DkTipsActivity mActivity;
    protected TipsViewStackManager viewStackManager;

    public DkTipsBaseView(Context context) {
        super(context);
        setupUI();
    }

    public DkTipsBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkTipsBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    /**
     * Each constructor calls this. With any other context type, both fields stay null and
     * subclasses inflate nothing, leaving an empty frame.
     */
    private void setupUI() {
        if (getContext() instanceof DkTipsActivity) {
            mActivity = (DkTipsActivity) getContext();
            viewStackManager = TipsViewStackManager.getInstance();
        }
    }

    /**
     * 检测配置参数
     */
    protected boolean checkConfigParams() {
        return null != mActivity && null != viewStackManager;
    }

    /**
     * 显示加载框
     */
    protected void showLoadingDialog() {
        LoadingDialogHelper.showLoadingDialog(mActivity, false);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the first child is adjusted. Both margins get the dimen that is looked up by name,
        // so a rotation picks up the value for the new configuration.
        if (getChildCount() > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            layoutParams.leftMargin = (int) getResources().getDimension(com.zensavia.sdk.utils.ResourcesUtils.getIdByName(mActivity, "dimen", "dk_sdk_activity_horizontal_margin"));
            layoutParams.rightMargin = layoutParams.leftMargin;
        }
    }
}
