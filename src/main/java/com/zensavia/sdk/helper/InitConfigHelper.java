/*
 * Reads SDK start-up configuration: the plugin list, the Base64-encoded developer properties and
 * the pay JSON from assets, and the proxy classes named in a metadata Bundle. Pay-config parsing
 * and proxy creation log and swallow their failures, so a bad file yields null and a bad proxy
 * entry is simply skipped.
 */
package com.zensavia.sdk.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.callback.DkApplicationProxy;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.utils.Base64Utils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 配置读取
 */
public final class InitConfigHelper {

    /**
     * 按repack和默认规则设置sdk_list
     *
     * @param config 配置
     * @param sdkMap 已经读取渠道
     */
    public static void loadSdkList(CustomData config, Map<String, Integer> sdkMap) {
        // Fills only an empty map; a map that already holds entries is left as it is, and only its
        // size is logged.
        if (sdkMap != null && sdkMap.size() == 0) {
            if (SdkConstants.SDK_REPACK) {
                if (config != null && config.contains("DK_SDK_LIST")) {
                    String sdkStr = config.getString("DK_SDK_LIST");
                    if (!TextUtils.isEmpty(sdkStr)) {
                        // Entries are pipe-separated and blanks are skipped, so "a||b" adds a and
                        // b, each marked as not yet initialised.
                        String[] strSplit = sdkStr.split("\\|");
                        for (String sdk : strSplit) {
                            if (!TextUtils.isEmpty(sdk)) {
                                sdkMap.put(sdk, ErrorCodeConstants.PLUGIN_INIT_UN);
                            }
                        }
                    }
                    SdkLogUtils.i("InitConfigHelper", "sdk_list repack：" + sdkStr);
                }
            } else {
                // Without repack, the list is just this SDK's own plugin.
                sdkMap.put("zensavia", ErrorCodeConstants.PLUGIN_INIT_UN);
                SdkLogUtils.i("InitConfigHelper", "sdk_list default：zensavia");
            }
        } else {
            int size = sdkMap.size();
            SdkLogUtils.i("InitConfigHelper", "sdk_list size：" + size);
        }
    }

    /**
     * 开发者配置
     *
     * @param context 上下文
     * @return CustomData
     */
    public static CustomData loadDeveloperConfig(Context context) {
        Map<String, String> config = SdkUtils.getAssetPropConfig(context, "dk_developer_config.properties");
        if (config != null) {
            Set<String> keys = config.keySet();
            for (String key : keys) {
                String value = config.get(key);
                // Every value is stored Base64-encoded in the properties file and is replaced
                // under the same key with its decoded text.
                String decodeValue = new String(Base64Utils.decodeSimple(value));
                config.put(key, decodeValue);
            }
        }
        // The constructor is called even when the property map is null, so callers always get a
        // CustomData object.
        return new CustomData(config);
    }

    /**
     * 支付配置
     *
     * @param context 上下文
     * @return CustomData
     */
    public static CustomData loadPayConfig(Context context) {
        String payConfig = SdkUtils.getAssetConfigs(context, "dk_pay_config.json");
        if (!TextUtils.isEmpty(payConfig)) {
            try {
                JSONObject object = new JSONObject(payConfig);
                return new CustomData(object);
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        // Null when the asset text is empty or fails to parse as JSON.
        return null;
    }

    /**
     * 加载applicationProxy代理
     *
     * @param metaData    包含代理类名的配置
     * @param proxyLogics applicationProxy 代理
     */
    public static void loadApplicationProxies(Bundle metaData, List<DkApplicationProxy> proxyLogics) {
        if (metaData.containsKey("DK_APPLICATION_PROXY_NAME")) {
            String proxyLogicStr = metaData.getString("DK_APPLICATION_PROXY_NAME");
            // Names are comma-separated; empty entries are skipped, and a class that fails to load
            // or instantiate is left out, so the list only gains created proxies.
            String[] proxyLogicArray = proxyLogicStr.split(",");
            for (String proxyLogicName : proxyLogicArray) {
                if (!TextUtils.isEmpty(proxyLogicName)) {
                    DkApplicationProxy proxyLogic = createApplicationProxy(proxyLogicName);
                    if (proxyLogic != null) {
                        proxyLogics.add(proxyLogic);
                    }
                }
            }
        }
    }

    /**
     * 创建applicationProxy实例
     *
     * @param className .开头：添加前缀，非.开头：直接作为完整类名
     * @return DkApplicationProxy
     */
    private static DkApplicationProxy createApplicationProxy(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        // A leading dot marks a short name, so ".Foo" becomes "com.zensavia.plugin.Foo"; any other
        // name is taken as the full class name.
        if (className.startsWith(".")) {
            className = "com.zensavia.plugin" + className;
        }
        DkApplicationProxy proxyLogic = null;
        try {
            Class<?> proxyLogicClass = Class.forName(className);
            SdkLogUtils.i("InitConfigHelper", "proxy_application：" + proxyLogicClass);
            // Needs a public no-argument constructor; a missing class, a failed construction or a
            // class that is not a DkApplicationProxy lands in the catch, and null is returned.
            proxyLogic = (DkApplicationProxy) proxyLogicClass.newInstance();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return proxyLogic;
    }

}
