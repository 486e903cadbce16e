package com.zensavia.sdk.core.model.param;

/**
 * 积分支付参数
 */
public class JfPayParams {
}
