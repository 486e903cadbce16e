/*
 * Base frame for the login screens. When it is created inside a DkLoginActivity, it keeps that
 * activity and the shared ViewStackManager for subclasses to use. checkConfigParams reports
 * whether both were set, and the subclasses here inflate nothing unless it returns true. It also
 * offers a loading-dialog shortcut and resets the first child's side margins whenever the
 * configuration changes.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.helper.LoadingDialogHelper;

public class DkBaseView extends FrameLayout {

    protected DkLoginActivity mActivity;
    protected ViewStackManager viewStackManager;


    public DkBaseView(Context context) {
        super(context);
        setupUI();
    }

    public DkBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupUI();
    }

    /**
     * Runs from each constructor, before any subclass constructor body; with any other context
     * both fields stay null.
     */
    private void setupUI() {
        if (getContext() instanceof DkLoginActivity) {
            mActivity = (DkLoginActivity) getContext();
            viewStackManager = ViewStackManager.getInstance();
        }
    }


    protected boolean checkConfigParams() {
        return mActivity != null && viewStackManager != null;
    }

    protected void showLoadingDialog() {
        LoadingDialogHelper.showLoadingDialog(mActivity, false);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the horizontal margin from the dimen resource to the first child only, so a
        // value that differs per configuration takes effect; left and right always match.
        if (getChildCount() > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            int dk_sdk_activity_horizontal_margin = ResourcesUtils.getIdByName(mActivity, "dimen", "dk_sdk_activity_horizontal_margin");
            params.leftMargin = (int) getResources().getDimension(dk_sdk_activity_horizontal_margin);
            params.rightMargin = params.leftMargin;
        }
    }
}
