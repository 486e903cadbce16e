/*
 * Declares only a no-argument onSuccess, alongside the inherited onFailed.
 */
package com.zensavia.sdk.core.listener;

public interface SubmitRoleInfoListener extends BaseListener {

    void onSuccess();

}
