/*
 * Declares nothing new and inherits LogoutListener's onSuccess and onFailed unchanged.
 */
package com.zensavia.sdk.core.listener;

public interface SwitchAccountListener extends LogoutListener{


}
