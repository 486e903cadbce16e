/*
 * Robolectric tests of the SDK's web pages and of the JS bridge they register under "zensavia".
 * Most tests log in with loggedInGame, open the user-centre page through bindingMobile, and then
 * call bridge methods directly as the page's script would. They check the shared events log, login
 * state, toasts, the clipboard and the intents that were started. postPage gives back the JSON the
 * test server received for a page, and its _path and fields show which endpoint was hit and what
 * was sent.
 */
package com.zensavia.ui;

import static com.zensavia.SdkTestSupport.click;
import static com.zensavia.SdkTestSupport.events;
import static com.zensavia.SdkTestSupport.notFastClick;
import static com.zensavia.SdkTestSupport.postPage;
import static com.zensavia.SdkTestSupport.startNext;
import static com.zensavia.SdkTestSupport.view;
import static com.zensavia.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensavia.SdkTestSupport;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.account.AccountStore;
import com.zensavia.ui.activity.BaseActivity;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.js.WebJsBridge;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    @Rule
    public final SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

    /**
     * Fetches the bridge again for each call; notFastClick runs first each time, as playPayPage in
     * PayTest also does.
     */
    private static WebJsBridge bridge(BaseActivity page) throws Exception {
        notFastClick();
        WebView webView = view(page, "wv_content");
        return (WebJsBridge) shadowOf(webView).getJavascriptInterface("zensavia");
    }

    @Test
    public void bindingMobileOpensUserCentreWithEncryptedParams() throws Exception {
        SdkTestSupport.loggedInGame(rule.server);
        ZensaVia.getInstance().bindingMobile();
        DkWebCenterActivity page = startNext(DkWebCenterActivity.class);
        // The URL ends with the full /api/v7 path, while the server reports _path without the
        // prefix.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/api/v7/web/user/index"));
        assertEquals("绑定手机号", ((TextView) view(page, "tv_title")).getText().toString());
        JSONObject posted = postPage(rule.server, page);
        assertEquals("web/user/index", posted.getString("_path"));
        // The mem_id of the account that loggedInGame signed in.
        assertEquals("100001", posted.getString("mem_id"));
    }

    @Test
    public void openPageSendsTheRoleToCommonPage() throws Exception {
        SdkTestSupport.loggedInGame(rule.server);
        // The page key and the level-30 role are passed on to the common page as pageRouter and
        // roleInfo.
        ZensaVia.getInstance().openPage("shop", AccountTest.role(30));
        DkWebCenterActivity page = startNext(DkWebCenterActivity.class);
        JSONObject posted = postPage(rule.server, page);
        assertEquals("web/common/index", posted.getString("_path"));
        assertEquals(30, posted.getJSONObject("roleInfo").getInt("role_level"));
        assertEquals("shop", posted.getString("pageRouter"));
    }

    @Test
    public void floatItemsOpenUserCentreAndIdentifyPages() throws Exception {
        // The flag is set before the float layout is built, so the identify item is there to
        // click.
        SdkConstants.SDK_SHOW_INDENTIFY = true;
        View floatLayout = SdkTestSupport.floatLayout(SdkTestSupport.loggedInGame(rule.server));
        // The float icon is clicked before its items are.
        click(floatLayout.findViewById(SdkTestSupport.id("iv_float")));
        View user = floatLayout.findViewById(SdkTestSupport.id("ll_float_item_user"));
        click(user);
        assertTrue(startNext(DkWebCenterActivity.class).getIntent().getStringExtra("url").endsWith("web/user/index"));
        click(floatLayout.findViewById(SdkTestSupport.id("ll_float_item_identify")));
        assertTrue(startNext(DkWebCenterActivity.class).getIntent().getStringExtra("url").endsWith("web/indentify/index"));
    }

    @Test
    public void webJumpKeepsHttpAndHandsOtherSchemesToSystem() throws Exception {
        SdkTestSupport.loggedInGame(rule.server);
        ZensaVia.getInstance().bindingMobile();
        DkWebCenterActivity page = startNext(DkWebCenterActivity.class);
        // false keeps an https link in the WebView. true means the link was handed on, here as a
        // started activity whose Uri keeps the weixin scheme.
        assertFalse(page.checkWebJump("https://pay.example/"));
        assertTrue(page.checkWebJump("weixin://wap/pay?prepayid=1"));
        assertEquals("weixin", shadowOf(page).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void pageSessionCalls() throws Exception {
        SdkTestSupport.loggedInGame(rule.server);
        ZensaVia.getInstance().bindingMobile();
        DkWebCenterActivity page = startNext(DkWebCenterActivity.class);
        // Each bridge call below ends the page, so every part logs in and opens a fresh page.
        // Switching finishes the page, logout clears the login, and closing finishes the page
        // while the login stays.
        bridge(page).dkSwitchAccount();
        waitFor(() -> events.contains("switch"));
        assertTrue(page.isFinishing());

        SdkTestSupport.loggedInGame(rule.server);
        ZensaVia.getInstance().bindingMobile();
        page = startNext(DkWebCenterActivity.class);
        bridge(page).dkLogout();
        waitFor(() -> events.contains("logout"));
        assertFalse(LoginHelper.isLogin());

        SdkTestSupport.loggedInGame(rule.server);
        ZensaVia.getInstance().bindingMobile();
        page = startNext(DkWebCenterActivity.class);
        bridge(page).dkClosePage();
        assertTrue(page.isFinishing());
        assertTrue(LoginHelper.isLogin());
    }

    @Test
    public void pageContentCalls() throws Exception {
        SdkTestSupport.loggedInGame(rule.server);
        ZensaVia.getInstance().bindingMobile();
        DkWebCenterActivity page = startNext(DkWebCenterActivity.class);
        bridge(page).dkToast("已绑定");
        // The toast is posted, so the main looper must run before it can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已绑定", ShadowToast.getTextOfLatestToast());
        bridge(page).dkSetWebTitle("绑定手机");
        assertEquals("绑定手机", ((TextView) view(page, "tv_title")).getText().toString());
        bridge(page).dkCopyText("ABC123");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(bridge(page).dkIsInstallApp("com.not.installed"));
        // The app's own package counts as installed; an unknown package does not.
        assertTrue(bridge(page).dkIsInstallApp(RuntimeEnvironment.getApplication().getPackageName()));
        bridge(page).dkCallPhone("4008001234");
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
        bridge(page).dkOpenBrowser("https://www.example.com/");
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        // Opens the agreement in DkWebActivity rather than the user-centre activity.
        bridge(page).dkOpenWebPage(rule.server.getBaseUrl() + "/api/v7/web/agreement", false, true);
        DkWebActivity web = startNext(DkWebActivity.class);
        assertEquals("web/agreement", postPage(rule.server, web).getString("_path"));
    }

    @Test
    public void formIsResentOnceAndAnEmptyFilePickGivesNoFiles() throws Exception {
        SdkTestSupport.loggedInGame(rule.server);
        ZensaVia.getInstance().bindingMobile();
        DkWebCenterActivity page = startNext(DkWebCenterActivity.class);
        WebView webView = view(page, "wv_content");
        List<Integer> answers = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), message -> answers.add(message.what));
        // Message 0 stands for not resending and 1 for resending. Only 1 arrives, so the form is
        // resent once.
        shadowOf(webView).getWebViewClient().onFormResubmission(webView, handler.obtainMessage(0), handler.obtainMessage(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1]", answers.toString());

        // The slot starts as a non-null empty array, so the null asserted later proves the
        // callback was called with null.
        Uri[][] chosen = {new Uri[0]};
        // The chooser params ask for images in open mode with capture off; onShowFileChooser
        // starts a picker for a result.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, files -> chosen[0] = files, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });
        // RESULT_OK with an empty intent carries no Uri, and the page passes null to the callback.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertNull(chosen[0]);
    }

    @Test
    public void passwordUpdateAndUpgradeCalls() throws Exception {
        SdkTestSupport.loggedInGame(rule.server);
        ZensaVia.getInstance().bindingMobile();
        DkWebCenterActivity page = startNext(DkWebCenterActivity.class);
        bridge(page).dkUpdatePassword("player01", "newpass88");
        // The new password is saved for the last stored user, and the static isUpdatePassword flag
        // is set.
        assertEquals("newpass88", AccountStore.getInstance(page).getLastUser().password);
        assertTrue(DkLoginActivity.isUpdatePassword);

        // Opens the tips page with the version in its title; with the final true, the cancel
        // button is hidden.
        bridge(page).dkUpgradeVersion("2.0.1", "http://127.0.0.1:18080/game.apk", "abc123", "新版本", 201, true);
        DkTipsActivity tips = startNext(DkTipsActivity.class);
        assertEquals("发现新版本2.0.1", ((TextView) view(tips, "tv_title")).getText().toString());
        assertEquals(View.GONE, ((View) view(tips, "tv_cancel")).getVisibility());
    }
}
