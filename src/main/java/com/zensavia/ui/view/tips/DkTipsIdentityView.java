/*
 * Real-name verification prompt in the tips stack. Setup inflates the identity layout only inside
 * the tips activity, and it shows the cancel button and its divider only when
 * SdkConstants.isShowIdcardClose is "1". Confirm opens the web center on the identify URL with
 * encrypted request parameters, then calls showNextView after a delay. Cancel calls it at once.
 * Either way the top of the stack is popped, and the next tips view appears or the activity
 * finishes when nothing is left.
 */
package com.zensavia.ui.view.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.request.EncryptedHttpParams;
import com.zensavia.ui.request.RequestUrls;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.helper.CommonHelper;

public class DkTipsIdentityView extends DkTipsBaseView implements View.OnClickListener{
    private final String TAG = "DkTipsIdentityView";

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private View v_divider;

    public DkTipsIdentityView(Context context) {
        super(context);
        setupUI();
    }

    public DkTipsIdentityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkTipsIdentityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    /**
     * Runs after the base constructor has set mActivity, so checkConfigParams already reflects the
     * host context. Outside the tips activity, every view field here stays null.
     */
    private void setupUI() {
        if(checkConfigParams()) {
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout","dk_sdk_include_identity"), this);
            tv_title = findViewById(ResourcesUtils.getIdByName(mActivity, "id","tv_title"));
            tv_content = findViewById(ResourcesUtils.getIdByName(mActivity, "id","tv_content"));
            tv_cancel = findViewById(ResourcesUtils.getIdByName(mActivity, "id","tv_cancel"));
            tv_confirm =  findViewById(ResourcesUtils.getIdByName(mActivity, "id","tv_confirm"));
            v_divider =  findViewById(ResourcesUtils.getIdByName(mActivity, "id","v_divider"));
            tv_cancel.setOnClickListener(this);
            tv_confirm.setOnClickListener(this);
            // Any value other than "1", including null, hides cancel and leaves confirm as the
            // only way out.
            if ("1".equals(SdkConstants.isShowIdcardClose)){
                tv_cancel.setVisibility(VISIBLE);
                v_divider.setVisibility(VISIBLE);
            } else {
                tv_cancel.setVisibility(GONE);
                v_divider.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == tv_confirm.getId()) {//去实名认证
            String url = RequestUrls.getWebIdentify();
            // A freshly built WebRequestBean is serialized to JSON and wrapped with the URL in
            // EncryptedHttpParams. Its parameters are then flattened into the string handed to the
            // web center activity.
            String params = CommonHelper.getUrlObjectParams(new EncryptedHttpParams(url, GsonUtils.getGson().toJson(new WebRequestBean())).getHttpParams().getParams());
            DkWebCenterActivity.openActivity(mActivity, url, "实名认证", params);
            // 中心界面已经启动，关闭当前view
            SdkHandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewStackManager.showNextView(mActivity);
                }
            }, 500);
        } else if (v.getId() == tv_cancel.getId()) {//取消
            viewStackManager.showNextView(mActivity);
        }
    }
}
