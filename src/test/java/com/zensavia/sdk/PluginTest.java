/*
 * Checks plugin routing and the default plugin's channel methods. Before each test, repack mode
 * loads the plugin list so that TestChannelPlugin serves as user, pay and share plugin; CALLS is
 * cleared and the game starts without quick login. Calls by type reach TestChannelPlugin and are
 * recorded in CALLS. The channelLogin, channelLoginVerify, channelPayOrder and channelPayQuery
 * methods talk to the server and report through the listeners recorded in events. The game's login
 * on init puts "login" first in CALLS, so the calls a test makes start at index 1.
 */
package com.zensavia.sdk;

import static com.zensavia.SdkTestSupport.events;
import static com.zensavia.SdkTestSupport.startGame;
import static com.zensavia.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zensavia.SdkTestSupport;
import com.zensavia.TestChannelPlugin;
import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.ShareParams;
import com.zensavia.sdk.core.model.param.UpgradeInfoParams;
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.sdk.plugin.support.DkPush;
import com.zensavia.sdk.plugin.support.DkShare;
import com.zensavia.sdk.plugin.support.DkUpdate;
import com.zensavia.ui.PayTest;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.activity.DkWebPayActivity;
import com.zensavia.ui.helper.LoginHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    @Rule
    public final SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();
    private final ZensaVia sdk = ZensaVia.getInstance();

    @Before
    public void repack() throws Exception {
        // The plugin info is loaded before startGame so that init already finds the user plugin
        // and hands it the login.
        SdkConstants.SDK_REPACK = true;
        PluginFactory.getInstance().loadPluginInfo(RuntimeEnvironment.getApplication());
        TestChannelPlugin.CALLS.clear();
        startGame(false);
    }

    /**
     * Logs in through the default plugin with a channel openid and source, then waits until
     * LoginHelper reports a login. The pay test needs this first.
     */
    private void channelLogin() throws Exception {
        CustomData data = new CustomData();
        data.put("openid", "o123");
        data.put("userfrom", "qq");
        sdk.invokePluginMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "channelLogin", data);
        waitFor(LoginHelper::isLogin);
    }

    @Test
    public void callsGoToTheLoadedPluginOfTheirType() throws Exception {
        assertTrue(sdk.isSupportPlugin(PluginConstants.PLUGIN_TYPE_USER) && sdk.isLoadedPlugin(PluginConstants.PLUGIN_TYPE_USER));
        assertEquals(1, sdk.getPluginList(PluginConstants.PLUGIN_TYPE_PAY).size());
        assertTrue(sdk.isSupportPluginMethod(PluginConstants.PLUGIN_TYPE_USER, "login"));
        // Support per method follows TestChannelPlugin.isSupportMethod: "login" is in its list and
        // "logout" is not.
        assertFalse(sdk.isSupportPluginMethod(PluginConstants.PLUGIN_TYPE_USER, "logout"));
        assertFalse(sdk.isLoadedPlugin(PluginConstants.PLUGIN_TYPE_UPDATE));
        // the game logs in on init: the user plugin gets it, the SDK's own screen is not opened
        assertEquals("[login]", TestChannelPlugin.CALLS.toString());
        assertFalse(SdkTestSupport.started(DkLoginActivity.class));
        DkShare.share(new ShareParams());
        assertTrue(TestChannelPlugin.CALLS.get(1).startsWith("share"));
        // The push type is not in the asset list, so TestChannelPlugin is put into the factory's
        // map directly. invokeMethod records the name followed by the data's JSON.
        SdkTestSupport.loadPlugin(PluginConstants.PLUGIN_TYPE_PUSH);
        DkPush.removeAlias("vip");
        assertEquals("removeAlias{\"alias\":\"vip\"}", TestChannelPlugin.CALLS.get(2));
    }

    @Test
    public void channelLoginIsVerifiedAndLogsIn() throws Exception {
        CustomData verify = new CustomData();
        verify.put("channel_json_data", "{\"sid\":\"abc\"}");
        sdk.invokePluginMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "channelLoginVerify", verify);
        waitFor(() -> TestChannelPlugin.CALLS.size() == 2);
        // Each recorded entry is the method name followed by JSON, so cutting off the name leaves
        // the JSON. verify_data carries channel_json_data unchanged.
        assertEquals("{\"sid\":\"abc\"}", new JSONObject(TestChannelPlugin.CALLS.get(1).substring("channelLoginVerifyResult".length())).getString("verify_data"));
        channelLogin();
        assertTrue(events.get(0).startsWith("login:"));
        // Null data fails with -107 before any request, so the event can be checked without
        // waiting.
        sdk.invokePluginMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "channelLogin", null);
        assertEquals("login:fail:-107", events.get(1));
    }

    @Test
    public void channelPayGoesToPayPluginThenPollsTheOrder() throws Exception {
        channelLogin();
        CustomData pay = new CustomData();
        pay.put("payParams", PayTest.payParams());
        sdk.invokePluginMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "channelPayOrder", pay);
        waitFor(() -> TestChannelPlugin.CALLS.size() == 2);
        // The order id is read from the JSON that channelPay received. Marking it paid before the
        // query lets the poll end in "pay".
        String orderId = new JSONObject(TestChannelPlugin.CALLS.get(1).substring("channelPay".length())).getString("order_id");
        rule.server.markPaid(orderId);
        CustomData query = new CustomData();
        query.put("order_id", orderId);
        sdk.invokePluginMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "channelPayQuery", query);
        waitFor(() -> events.contains("pay"));
        // A query without order_id fails with -107.
        sdk.invokePluginMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "channelPayQuery", new CustomData());
        assertTrue(events.contains("pay:fail:-107"));

        // With the server's channel pay switch on, the same order opens DkWebPayActivity instead
        // of the pay plugin.
        rule.server.channelPaySwitch = true;
        sdk.invokePluginMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "channelPayOrder", pay);
        waitFor(() -> SdkTestSupport.started(DkWebPayActivity.class));
    }

    @Test
    public void checkUpgradeOpensUpgradeTipUnlessNone() throws Exception {
        UpgradeInfoParams upgrade = new UpgradeInfoParams();
        // isForce -1 opens no tip. With isForce 1 and a version name, DkTipsActivity starts and
        // shows its upgrade view.
        upgrade.setIsForce(-1);
        DkUpdate.checkUpgrade(upgrade);
        assertFalse(SdkTestSupport.started(DkTipsActivity.class));
        upgrade.setIsForce(1);
        upgrade.setVersionName("2.0");
        DkUpdate.checkUpgrade(upgrade);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(SdkTestSupport.startNext(DkTipsActivity.class).getUpgradeView());
    }
}
