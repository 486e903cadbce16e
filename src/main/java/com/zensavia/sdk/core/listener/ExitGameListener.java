/*
 * A single onExit hook; unlike the other listeners here, it has no onFailed.
 */
package com.zensavia.sdk.core.listener;

public interface ExitGameListener {

    void onExit();
}
