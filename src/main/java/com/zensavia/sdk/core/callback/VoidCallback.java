/*
 * An argument-less callback with a single method and no return value.
 */
package com.zensavia.sdk.core.callback;

public interface VoidCallback {

    void onCallback();

}
