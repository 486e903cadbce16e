package com.zensavia.sdk.core.model.param;

/**
 * 分享参数
 */
public class ShareParams {
}
