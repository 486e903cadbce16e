/*
 * Hooks matching Activity callbacks, each taking the same arguments as the Activity method of that
 * name. onBackPressed and onActivityResult are included too, so an implementation can follow the
 * game screen's whole life.
 */
package com.zensavia.sdk.core.callback;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zensavia.sdk.core.NotProguard;

/**
 * 游戏Activity生命周期回调
 */
@NotProguard
public interface DkActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);
}
