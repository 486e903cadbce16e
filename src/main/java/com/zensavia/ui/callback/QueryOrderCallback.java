/*
 * Listener that receives the QueryOrderResultBean of an order query through onSuccess.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;

public interface QueryOrderCallback extends BaseListener {
    void onSuccess(QueryOrderResultBean result);
}
