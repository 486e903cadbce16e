/*
 * Interprets the channel order response for a payment. Status "1" asks the PayCallback to switch
 * payment method. Otherwise the returned order id, and the order JSON if present, are written into
 * the caller's CustomData, and that same object is passed to onSuccess. A null result or a missing
 * order id is reported through onError, which forwards to onFailed.
 */
package com.zensavia.ui.request;

import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayResultBean;
import com.zensavia.ui.callback.PayCallback;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * 第三方渠道下单
 */
final class ChannelPayOrderHttpCallback extends CustomHttpCallback {

    private final PayCallback callback;
    /**
     * Caller-owned map that this class mutates on success, so the caller sees the added keys on
     * its own instance.
     */
    private final CustomData data;

    ChannelPayOrderHttpCallback(String url, String authkey, OnHttpListener listener, PayCallback callback, CustomData data) {
        super(url, authkey, listener);
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void onError(int errorCode, Exception e) {

        super.onError(errorCode, e);

        callback.onFailed(errorCode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "channelPayOrder onFailed");

    }

    @Override
    public final void onSucceedResult(Object result) {

        ChannelOrderPayResultBean channelOrderPayBean = (ChannelOrderPayResultBean) result;
        super.onSucceedResult(channelOrderPayBean);

        if (channelOrderPayBean != null) {
            if ("1".equals(channelOrderPayBean.getStatus())) {
                callback.onSwitchPay();
                SdkLogUtils.i("HttpRequestApi", "channelPayOrder onSwitchPay");
            } else {
                // An empty or null order id is reported as a parameter error, distinct from the
                // data-empty error used for a null result.
                if (TextUtils.isEmpty(channelOrderPayBean.getOrder_id())) {
                    onError(ErrorCodeConstants.CODE_ERROR_PARAM, new Exception(ErrorCodeConstants.TIPS_ERROR_PARAM));
                } else {
                    data.put("order_id", channelOrderPayBean.getOrder_id());
                    // order_json_data is written only when non-empty, so an earlier value under
                    // that key in data stays untouched.
                    if (!TextUtils.isEmpty(channelOrderPayBean.getOrder_json_data())) {
                        data.put("order_json_data", channelOrderPayBean.getOrder_json_data());
                    }
                    callback.onSuccess(data);
                    SdkLogUtils.i("HttpRequestApi", "channelPayOrder onSuccess");
                }
            }
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
        }

    }

}
