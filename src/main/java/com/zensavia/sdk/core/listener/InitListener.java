/*
 * Adds a no-argument onSuccess to BaseListener's onFailed, so implementers handle both.
 */
package com.zensavia.sdk.core.listener;

public interface InitListener extends BaseListener {

    void onSuccess();


}
