/*
 * A shared failure hook for listeners, taking an int code and a message.
 */
package com.zensavia.sdk.core.listener;

public interface BaseListener {

    void onFailed(int code, String message);

}
