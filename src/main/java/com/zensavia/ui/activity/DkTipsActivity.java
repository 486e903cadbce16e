/*
 * Shows up to three stacked tip panels (an upgrade prompt, an identity check and a notice text) on
 * one screen that the back key cannot close. openActivity packs the three inputs into intent
 * extras, setupUI reads them back, and setupData registers each present panel with the shared
 * TipsViewStackManager singleton before showing the one with the highest priority.
 * beforeDownloadApk requests storage permission with request code 1, and permissionSuccess for
 * that code starts the upgrade download. onDestroy clears the shared stack.
 */
package com.zensavia.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.view.tips.DkTipsIdentityView;
import com.zensavia.ui.view.tips.DkTipsNoticeInfoView;
import com.zensavia.ui.view.tips.DkTipsUpgradeView;
import com.zensavia.ui.view.tips.TipsViewStackManager;

/**
 * 消息提示Activity-升级、实名认证、公告
 */
public class DkTipsActivity extends BaseActivity{
    /**
     * Panel selectors, compared only inside switchUI.
     */
    public static final int TYPE_UPGRADE = 1;
    public static final int TYPE_IDENTITY = 2;
    public static final int TYPE_NOTICE_INFO = 3;

    private DkTipsUpgradeView upgradeView;
    private DkTipsIdentityView identityView;
    private DkTipsNoticeInfoView noticeInfoView;

    private TipsViewStackManager viewStackManager;
    private UpgradeInfoBean upgradeInfoBean;
    private boolean isNeedRealName;
    private String noticeInfo;

    /**
     * Starts nothing when the activity is null or there is nothing to show. For example, a null
     * bean, false and an empty notice all together give no screen. The extra keys must match the
     * ones read back in setupUI.
     */
    public static void openActivity(final Activity activity, UpgradeInfoBean upgradeInfoBean, boolean isNeedRealName, String noticeInfo){
        if(activity != null && (upgradeInfoBean != null || isNeedRealName || !TextUtils.isEmpty(noticeInfo))){
            Intent intent = new Intent(activity,DkTipsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("upgradeInfoBean",upgradeInfoBean);
            intent.putExtra("isNeedRealName",isNeedRealName);
            intent.putExtra("noticeInfo",noticeInfo);
            activity.startActivity(intent);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtils.getIdByName(mActivity,"layout","dk_sdk_activity_tips"));
        setupUI();
    }

    /**
     * Overridden with an empty body, so title changes have no effect on this screen.
     */
    @Override
    public void setTitle(String title) {

    }

    private void setupUI(){
        upgradeView = (DkTipsUpgradeView)findViewById(ResourcesUtils.getIdByName(mActivity,"id","upgradeView"));
        identityView = (DkTipsIdentityView)findViewById(ResourcesUtils.getIdByName(mActivity,"id","identityView"));
        noticeInfoView = (DkTipsNoticeInfoView)findViewById(ResourcesUtils.getIdByName(mActivity,"id","noticeInfoView"));

        upgradeInfoBean = (UpgradeInfoBean)getIntent().getSerializableExtra("upgradeInfoBean");
        isNeedRealName = getIntent().getBooleanExtra("isNeedRealName",false);
        noticeInfo = getIntent().getStringExtra("noticeInfo");
        setupData();
    }

    /**
     * Panels are pushed in notice, identity, upgrade order, but the one shown follows the priority
     * upgrade, identity, notice. For example, a null bean, isNeedRealName true and notice "x" push
     * the notice and identity panels and show the identity panel.
     */
    private void setupData(){
        viewStackManager = TipsViewStackManager.getInstance();
        if(!TextUtils.isEmpty(noticeInfo)){
            viewStackManager.addView(noticeInfoView);
            noticeInfoView.setupData(noticeInfo);
        }

        if(isNeedRealName){
            viewStackManager.addView(identityView);
        }

        if(upgradeInfoBean != null){
            viewStackManager.addView(upgradeView);
            upgradeView.setupData(upgradeInfoBean);
        }
        if(upgradeInfoBean != null){
            switchUI(TYPE_UPGRADE);
        }else if(isNeedRealName){
            switchUI(TYPE_IDENTITY);
        }else if(!TextUtils.isEmpty(noticeInfo)){
            switchUI(TYPE_NOTICE_INFO);
        }
    }

    private void switchUI(int type){
        if(type == TYPE_UPGRADE){
            viewStackManager.showView(upgradeView);
        }else if(type == TYPE_IDENTITY){
            viewStackManager.showView(identityView);
        }else if(type == TYPE_NOTICE_INFO){
            viewStackManager.showView(noticeInfoView);
        }
    }

    /**
     * Each getter returns null when its panel was not requested, so callers can tell which panels
     * are active.
     */
    public DkTipsUpgradeView getUpgradeView() {
        return upgradeInfoBean != null ? upgradeView : null;
    }

    public DkTipsIdentityView getIdentityView() {
        return isNeedRealName ? identityView : null;
    }

    public DkTipsNoticeInfoView getNoticeInfoView() {
        return !TextUtils.isEmpty(noticeInfo) ? noticeInfoView : null;
    }

    @Override
    protected void permissionSuccess(String[] permissions, int requestCode) {
        super.permissionSuccess(permissions, requestCode);
        // Code 1 is the request code passed by beforeDownloadApk.
        if(requestCode == 1){
            getUpgradeView().downloadApk();
        }
    }

    private final String[] permissionReadWrite = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public void beforeDownloadApk(){
        requestPermission(permissionReadWrite,"当前下载安装包功能缺少必要权限：文件存储。请点击“设置”-“权限”-打开所需权限。", 1);
    }


    /**
     * The empty body swallows the back key, so the user cannot dismiss the tips with it.
     */
    @Override
    public void onBackPressed() {
        // 返回键不关闭页面
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the singleton stack so this instance's panels do not stay registered for the
        // next tips screen.
        viewStackManager.clear();
    }



}
