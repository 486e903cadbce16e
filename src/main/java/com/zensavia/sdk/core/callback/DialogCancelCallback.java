/*
 * A single-method callback that is handed the Android Dialog being cancelled.
 */
package com.zensavia.sdk.core.callback;

import android.app.Dialog;

import com.zensavia.sdk.core.NotProguard;

@NotProguard
public interface DialogCancelCallback {

    void onCancel(Dialog dialog);
}
