/*
 * Listener given a channel result as the ChannelBaseResultBean base type, so a caller needing
 * subclass fields must cast.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;

public interface ChannelResultCallback extends BaseListener {
    void onChannelResult(ChannelBaseResultBean bean);
}
