/*
 * Pairs a no-argument onSuccess with the inherited onFailed code-and-message hook.
 */
package com.zensavia.sdk.core.listener;

public interface LogoutListener extends BaseListener {

    void onSuccess();

}
