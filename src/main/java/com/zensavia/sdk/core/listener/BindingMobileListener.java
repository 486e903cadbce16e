/*
 * A deprecated listener that adds a no-argument onSuccess to the shared failure hook.
 */
package com.zensavia.sdk.core.listener;

@Deprecated
public interface BindingMobileListener extends BaseListener {

    void onSuccess();
}
