/*
 * Validates and assembles the parameters for SDK calls. checkPreconditions and checkActivityInit
 * guard entry points, logging and toasting the first unmet condition. buildPayParamBean and
 * buildRoleInfoBean copy caller parameters into request beans. isPayParamValid then checks the
 * required fields, truncates the price to two decimals and validates the nested role info through
 * isRoleInfoValid. In test builds, applyTestPayConfig can override the price and exchange rate
 * beforehand.
 */
package com.zensavia.sdk.helper;

import android.app.Activity;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.CustomPayParamBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.ToastHelper;

import java.math.BigDecimal;

/**
 * 参数助手
 */
public final class SdkParamHelper {

    /**
     * 初始化结果
     *
     * @param activity activity
     * @return status
     */
    public static boolean initAllSdk(Activity activity) {
        // Records this SDK's own plugin as initialised before asking whether every listed plugin
        // has finished, so the answer includes it.
        Sdk.getInstance().addInitSdk(activity, "zensavia", ErrorCodeConstants.PLUGIN_INIT_SUCCESS);
        return Sdk.getInstance().isInitAllSdk();
    }

    /**
     * 测试环境支付设置
     *
     * @param payParam 支付参数
     */
    public static void applyTestPayConfig(PayParams payParam) {
        // In test-pay builds, the caller's price and exchange rate are overwritten on the passed
        // object itself.
        if (payParam != null && SdkConstants.SDK_TEST_PAY) {
            payParam.setPrice(SdkConstants.SDK_TEST_PAY_PRICE);
            payParam.setExchangeRate(SdkConstants.SDK_TEST_PAY_EXCHANGE_RATE);
        }
    }

    /**
     * 检查activity
     *
     * @param activity 其它页面activity
     * @return true is ok
     */
    public static boolean checkActivityInit(Activity activity) {
        // A null activity means initActivity() was never called; the user sees a toast and the
        // caller gets false.
        if (activity == null) {
            String errLog = "未调用SDK的initActivity()方法";
            SdkLogUtils.openE("ZensaVia", errLog);
            ToastHelper.s(errLog);

            return false;
        }
        return true;
    }

    /**
     * 检查函数前置条件
     *
     * @param activity   activity
     * @param checkInit  is true check theSdk init
     * @param checkLogin is true check to the sdk login
     * @param checkNet   is true check the network
     * @return is ok
     */
    public static boolean checkPreconditions(Activity activity, boolean checkInit, boolean checkLogin,
                                             boolean checkNet) {
        // Checks run in the order activity, init, login, network, and only the first failure is
        // logged and shown; for example, with no activity and no login, only the initActivity
        // message appears.
        boolean isOk = false;
        if (activity == null) {
            String errLog = "未调用SDK的initActivity()方法";
            SdkLogUtils.openE("ZensaVia", errLog);
            ToastHelper.s(errLog);
        } else if (checkInit && !Sdk.getInstance().isInitSuccess()) {
            String errLog = "未调用SDK的init()方法或初始化失败";
            SdkLogUtils.openE("ZensaVia", errLog);
            ToastHelper.s(errLog);
        } else if (checkLogin && !LoginHelper.isLogin()) {
            String errLog = "未登录，请先登录";
            SdkLogUtils.openE("ZensaVia", errLog);
            ToastHelper.s(errLog);
        } else if (checkNet && !CommonHelper.isNetWorkConneted(Sdk.getInstance().getApplication())) {
            String errLog = "网络连接错误，请检查网络";
            SdkLogUtils.openE("ZensaVia", errLog);
            ToastHelper.s(errLog);
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * 校验角色信息，必须参数不能为空
     *
     * @param bean info
     * @return boolean
     */
    public static boolean isRoleInfoValid(CustomRoleInfoBean bean) {
        // Fields are checked in a fixed order and only the first null one is reported; an empty
        // string passes, since only null is rejected.
        if (bean == null) {
            ToastHelper.s("角色信息不能为空");
            return false;
        } else if (bean.getRole_type() == null) {
            ToastHelper.s("数据类型不能为空");
            return false;
        } else if (bean.getServer_id() == null) {
            ToastHelper.s("服务器id不能为空");
            return false;
        } else if (bean.getServer_name() == null) {
            ToastHelper.s("服务器名称不能为空");
            return false;
        } else if (bean.getRole_id() == null) {
            ToastHelper.s("角色id不能为空");
            return false;
        } else if (bean.getRole_name() == null) {
            ToastHelper.s("角色名称不能为空");
            return false;
        } else if (bean.getParty_name() == null) {
            ToastHelper.s("工会、帮派名称不能为空");
            return false;
        } else if (bean.getRole_level() == null) {
            ToastHelper.s("角色等级不能为空");
            return false;
        } else if (bean.getRole_vip() == null) {
            ToastHelper.s("vip等级不能为空");
            return false;
        } else if (bean.getRole_balence() == null) {
            ToastHelper.s("游戏币余额不能为空");
            return false;
        } else if (bean.getRolelevel_ctime() == null) {
            ToastHelper.s("创建角色的时间不能为空");
            return false;
        } else if (bean.getRolelevel_mtime() == null) {
            ToastHelper.s("角色等级变化时间不能为空");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 组装角色信息
     *
     * @param param    角色信息
     * @param isUpload 为true时数据类型固定为1
     * @return CustomRoleInfoBean
     */
    public static CustomRoleInfoBean buildRoleInfoBean(RoleInfoParams param, boolean isUpload) {
        CustomRoleInfoBean bean = new CustomRoleInfoBean();
        try {
            if (param != null) {
                // Uploads always send data type 1; otherwise the caller's data type is kept.
                bean.setRole_type(isUpload ? 1 : param.getDataType());
                // Creation and change times are both the current time in whole seconds, for
                // example 12345678 ms gives "12345"; the two reads are separate, so they can
                // differ by one second.
                bean.setRolelevel_ctime(String.valueOf(System.currentTimeMillis() / 1000));
                bean.setRolelevel_mtime(String.valueOf(System.currentTimeMillis() / 1000));
                bean.setParty_name(param.getRolePartyName());
                bean.setRole_balence(param.getRoleBalance());
                bean.setRole_id(param.getRoleId());
                bean.setRole_level(param.getRoleLevel());
                bean.setRole_name(param.getRoleName());
                bean.setRole_vip(param.getRoleVip());
                bean.setServer_id(param.getServerId());
                bean.setServer_name(param.getServerName());
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return bean;
    }

    /**
     * 检验参数合法性：
     * 必须参数不能为空
     *
     * @param bean 支付参数
     * @return true：合法
     */
    public static boolean isPayParamValid(CustomPayParamBean bean) {
        // The bean must not be null; required fields are checked in order, and the first null one
        // is shown as a toast before false is returned.
        if (bean.getCp_order_id() == null) {
            ToastHelper.s("订单id不能为空");
        } else if (bean.getProduct_price() == null) {
            ToastHelper.s("订单金额不能为空");
        } else if (bean.getProduct_id() == null) {
            ToastHelper.s("商品id不能为空");
        } else if (bean.getProduct_name() == null) {
            ToastHelper.s("商品名称不能为空");
        } else if (bean.getExt() == null) {
            ToastHelper.s("透传参数不能为空");
        } else {
            //金额保留两位小数，多余部分截断
            float value = new BigDecimal(Float.toString(bean.getProduct_price())).movePointRight(2).floatValue();
            // A leftover fraction means more than two decimals, so the value is cut, not rounded:
            // 649.9 gives 649 and the price becomes 6.49, while 6.49 gives 649.0 and is left
            // unchanged.
            if ((value - (int) value) > 0) {
                float productPrice = ((int) value) / 100.0f;
                bean.setProduct_price(productPrice);
            }
            // The price is adjusted before role validation, so a bean with bad role info still has
            // its price truncated.
            return isRoleInfoValid(bean.getRoleinfo());
        }
        return false;
    }

    /**
     * 组装支付信息
     *
     * @param param 支付参数
     * @return CustomPayParamBean
     */
    public static CustomPayParamBean buildPayParamBean(PayParams param) {
        // A null param returns an empty bean; any exception while copying is logged, and the
        // partly filled bean is still returned.
        CustomPayParamBean bean = new CustomPayParamBean();
        try {
            if (param != null) {
                bean.setCp_order_id(param.getOrderId());
                bean.setProduct_price(param.getPrice());
                bean.setProduct_count(param.getCount());
                bean.setProduct_id(param.getProductId());
                bean.setProduct_name(param.getProductName());
                bean.setProduct_desc(param.getProductDesc());
                bean.setExchange_rate(param.getExchangeRate());
                bean.setCurrency_name(param.getCurrencyName());
                bean.setExt(param.getExtension());

                //角色信息
                RoleInfoParams roleInfo = param.getRoleInfo();
                // Role info is built in upload mode, so its data type is always 1, and a null role
                // info yields a role bean with no fields copied.
                bean.setRoleinfo(buildRoleInfoBean(roleInfo, true));
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return bean;
    }

}
