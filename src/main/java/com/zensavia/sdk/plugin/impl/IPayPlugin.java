/*
 * Plugin contract with a single pay operation taking CustomData.
 */
package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

public interface IPayPlugin extends IPlugin {

    /**
     * 渠道支付
     */
    void pay(CustomData customData);

}
