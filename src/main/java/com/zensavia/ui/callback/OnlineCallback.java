/*
 * Listener handed an OnlineResultBean through its single declared method, onOnline.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.http.online.OnlineResultBean;

public interface OnlineCallback extends BaseListener {
    void onOnline(OnlineResultBean result);
}
