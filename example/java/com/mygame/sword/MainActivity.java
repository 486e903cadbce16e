/*
 * Hosts the game screen and ties it to the ZensaVia SDK singleton. onCreate registers an init
 * listener and a login listener, then starts init; a successful init starts login, and a failed
 * one only logs. Every other lifecycle callback calls the Activity's own method first, then passes
 * the same event and arguments to the SDK. The back key goes to the SDK, followed by exitGame.
 */
package com.mygame.sword;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.model.result.UserInfo;

/**
 * The example game's activity: the host's part of the SDK, as a game does it.
 */
public class MainActivity extends Activity {
    private static final String TAG = "SwordGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both listeners are set before init is called, so they are in place whenever init reports
        // its result.
        final ZensaVia sdk = ZensaVia.getInstance();
        sdk.setInitListener(new InitListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "init success");
                // Login only starts after init succeeds, so a failed init never leads to a login
                // attempt.
                sdk.login();
            }

            @Override
            public void onFailed(int code, String message) {
                Log.i(TAG, "init failed: " + code + " " + message);
            }
        });
        sdk.setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login success: " + userInfo.userId);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "login cancel");
            }

            @Override
            public void onFailed(int code, String message) {
                Log.i(TAG, "login failed: " + code + " " + message);
            }
        });
        // init gets the activity itself, and onCreate then passes on the saved state, which is
        // null on a fresh start.
        sdk.init(this);
        sdk.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZensaVia.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZensaVia.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZensaVia.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZensaVia.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZensaVia.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZensaVia.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZensaVia.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZensaVia.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZensaVia.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity is not finished here; the SDK gets
        // the key first and exitGame runs after it.
        ZensaVia.getInstance().onBackPressed();
        ZensaVia.getInstance().exitGame();
    }
}
