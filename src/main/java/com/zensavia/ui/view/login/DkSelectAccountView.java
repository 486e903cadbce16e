/*
 * Lets the user pick one of several accounts that share one password and log in with it. The
 * caller passes the account list and password through setUserNameList, which creates a fresh
 * SelectAccountAdapter, so the selection starts at the first row. The inner adapter keeps a single
 * selected index; tapping a row or its checkbox updates it and refreshes the list so only that row
 * is checked. The submit button reads that index, looks up the username and runs submitLogin,
 * which checks the account and password patterns before calling RequestManager.login.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavia.sdk.utils.RegexUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.callback.LoginCallback;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.request.HttpRequestApi;
import com.zensavia.ui.request.RequestManager;

import java.util.List;

/**
 * 选择账号登录
 */
public class DkSelectAccountView extends DkBaseView implements View.OnClickListener {

    //账号列表
    private ListView lv_account_list;
    //提交按钮
    private Button btn_submit;
    //要展示的账号列表
    private List<LoginResultBean.UserName> userNameList;
    //密码
    private String password;
    //页面适配器
    private SelectAccountAdapter selectAccountAdapter;

    public DkSelectAccountView(Context context) {
        super(context);
        setupUI();
    }

    public DkSelectAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkSelectAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    /**
     * 初始化UI
     *
     */
    private void setupUI() {
        // Returns before inflating when the base config check fails; the widget fields then stay
        // null.
        if (!checkConfigParams()) return;
        LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_view_select_account"), this);
        lv_account_list = (ListView) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "lv_account_list"));
        btn_submit = (Button) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_submit"));
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btn_submit.getId()) {
            // Guards taps that come before setUserNameList has supplied a list.
            if(selectAccountAdapter == null || userNameList == null){
                ToastHelper.showShortToast("请选择账号");
                return;
            }
            if (!CommonHelper.isFastDoubleClick()) {
                // The adapter's selected index maps directly into userNameList, so index 1 means
                // the second name shown, labelled 账号2.
                int selectPosition = selectAccountAdapter.getSelectPosition();
                String userName = userNameList.get(selectPosition).getUsername();
                submitLogin(userName,password);
            }
        }
    }


    //设置要展示的列表
    public void setUserNameList(List<LoginResultBean.UserName> userNameList,String password) {
        // Each call replaces the list and password and installs a new adapter, resetting the
        // selection to the first account.
        this.userNameList = userNameList;
        this.password = password;
        selectAccountAdapter = new SelectAccountAdapter();
        lv_account_list.setAdapter(selectAccountAdapter);
    }

    /**
     * 提交登录
     *
     */
    private void submitLogin(String account, String pwd) {
        // Only when both the account and password patterns pass is the loading dialog shown and
        // the login sent.
        if(!RegexUtils.isMatchAccount(account)){
            ToastHelper.showShortToast("账号只能由6至16位英文或数字组成");
        }else if(!RegexUtils.isMatchPassword(pwd)){
            ToastHelper.showShortToast("密码只能由6至16位英文或数字组成");
        }else{
            showLoadingDialog();
            RequestManager.getInstance().login(mActivity,account,pwd,new LoginCallback() {
                @Override
                public void onSuccess(String userName, String password, LoginResultBean resultBean) {
                    // The activity is notified before dealLoginSuccess handles the result bean.
                    mActivity.callBackLoginSuccess(false,userName, password);
                    HttpRequestApi.dealLoginSuccess("",resultBean);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    ToastHelper.showShortToast(errorMsg);
                }
            });
        }
    }


    /**
     * Single-choice adapter that reads the outer view's userNameList directly on every call, with
     * no copy of its own.
     */
    public class SelectAccountAdapter extends BaseAdapter{

        /**
         * Starts at 0, so the first account is preselected when the list first appears.
         */
        private int selectPosition = 0;

        //获取选中的的索引
        public int getSelectPosition() {
            return selectPosition;
        }

        public void setSelectPosition(int select) {
            this.selectPosition = select;
        }
        @Override
        public int getCount() {
            return userNameList.size();
        }

        @Override
        public Object getItem(int i) {
            return userNameList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled: a new view is inflated and given a ViewHolder only when none is
            // passed in; otherwise the holder stored in the tag is reused.
            if (view == null) {
                view = LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_item_select_account"), viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Labels are 1-based: position 0 shows 账号1:.
            viewHolder.tv_account_num.setText("账号"+(position+1)+":");
            viewHolder.tv_login_account.setText(userNameList.get(position).getUsername());
            // The checked state is recomputed on every bind, so a recycled row never keeps an old
            // tick.
            viewHolder.cb_select_account.setChecked(position == selectPosition);
            // Both the checkbox and the whole row set selectPosition and call
            // notifyDataSetChanged. Rebinding then unticks the previous row, keeping exactly one
            // row checked. Listeners are re-created on each bind so they capture the current
            // position.
            viewHolder.cb_select_account.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition = position;
                    notifyDataSetChanged();//刷新
                }
            });
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition = position;
                    notifyDataSetChanged();//刷新
                }
            });
            return view;
        }
        /**
         * Caches the three child views of a row so their lookups run once per inflated row.
         */
        public class ViewHolder {
            TextView tv_account_num;
            TextView tv_login_account;
            CheckBox cb_select_account;
            ViewHolder(View view) {
                tv_account_num = view.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_account_num"));
                tv_login_account = view.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_login_account"));
                cb_select_account = view.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "cb_select_account"));
            }
        }
    }
}
