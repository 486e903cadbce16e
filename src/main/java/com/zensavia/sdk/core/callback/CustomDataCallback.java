/*
 * Receives two CustomData maps and an Android Bundle in one call.
 */
package com.zensavia.sdk.core.callback;

import android.os.Bundle;

import com.zensavia.sdk.core.model.CustomData;

public interface CustomDataCallback {

    void onCustomData(CustomData globalData, CustomData pageData, Bundle bundle);

}
