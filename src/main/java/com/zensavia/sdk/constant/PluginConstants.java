package com.zensavia.sdk.constant;

/**
 * The plugin types are the int keys passed to ZensaVia.getPluginList, isSupportPlugin and
 * isLoadedPlugin. -1 means unknown, and 0 to 9 are real types. The method labels are the
 * methodLabel strings ZensaVia hands to a plugin's isSupportMethod and invokeMethod. Changing a
 * label value breaks any plugin that checks the old string.
 */
public class PluginConstants {


    /**
     * 插件类型 - 未知
     */
    public static final int PLUGIN_TYPE_NONE = -1;
    /**
     * 插件类型 - 默认
     */
    public static final int PLUGIN_TYPE_DEFAULT = 0;
    /**
     * 插件类型 - 用户
     */
    public static final int PLUGIN_TYPE_USER = 1;
    /**
     * 插件类型 - 支付
     */
    public static final int PLUGIN_TYPE_PAY = 2;
    /**
     * 插件类型 - 分享
     */
    public static final int PLUGIN_TYPE_SHARE = 3;
    /**
     * 插件类型 - 推送
     */
    public static final int PLUGIN_TYPE_PUSH = 4;

    /**
     * 插件类型 - 更新
     */
    public static final int PLUGIN_TYPE_UPDATE = 5;

    /**
     * 插件类型 - 广告
     */
    public static final int PLUGIN_TYPE_ADS = 6;

    /**
     * 插件类型 - 游戏
     */
    public static final int PLUGIN_TYPE_GAME = 7;

    /**
     * 插件类型 - JF支付
     */
    public static final int PLUGIN_TYPE_JFPAY = 8;

    /**
     * 插件类型 - 统计
     */
    public static final int PLUGIN_TYPE_TRACK = 9;

    /**
     * 插件方法 - 启动
     */
    public static final String PLUGIN_METHOD_STARTUP = "startup";

    /**
     * 插件方法 - 检查更新
     */
    public static final String PLUGIN_METHOD_CHECK_UPGRADE = "checkUpgrade";

    /**
     * 插件方法 - 第三方登录验证
     */
    public static final String PLUGIN_METHOD_CHANNEL_LOGIN_VERIFY = "channelLoginVerify";

    /**
     * 插件方法 - 第三方登录
     */
    public static final String PLUGIN_METHOD_CHANNEL_LOGIN = "channelLogin";

    /**
     * 插件方法 - 第三方登录验证结果
     */
    public static final String PLUGIN_METHOD_CHANNEL_LOGIN_VERIFY_RESULT = "channelLoginVerifyResult";

    /**
     * 插件方法 - 第三方支付
     */
    public static final String PLUGIN_METHOD_CHANNEL_PAY = "channelPay";

    /**
     * 插件方法 - 第三方支付order
     */
    public static final String PLUGIN_METHOD_CHANNEL_PAY_ORDER = "channelPayOrder";

    /**
     * 插件方法 - 第三方支付查询
     */
    public static final String PLUGIN_METHOD_CHANNEL_PAY_QUERY = "channelPayQuery";

    /**
     * 插件方法 - 绑定手机号
     */
    public static final String PLUGIN_METHOD_BINDING_MOBILE = "bindingMobile";

    /**
     * 插件方法 - 是否绑定手机号
     */
    public static final String PLUGIN_METHOD_IS_BINDING_MOBILE = "isBindingMobile";

}
