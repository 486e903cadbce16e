/*
 * Plugin contract with a single share operation taking CustomData.
 */
package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

public interface ISharePlugin extends IPlugin {

    void share(CustomData customData);

}
