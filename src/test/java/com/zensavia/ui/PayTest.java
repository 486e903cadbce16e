/*
 * Robolectric tests of the SDK pay flow against the local server that SdkTestSupport.ServerRule
 * runs for each test. A flow test logs in, calls pay, starts the pay activity the SDK asked for,
 * and then plays the web page's part. It posts the intent's params to the server's sdkpay
 * endpoint, takes the order id from the HTML it gets back and hands that id to the JS bridge.
 * Server state set with markPaid or failNext, plus a pause and resume of the page, then decides
 * the outcome, which is read from the shared events log. The last two tests check the pay params
 * themselves: a missing product id, the price cut and a required role.
 */
package com.zensavia.ui;

import static com.zensavia.SdkTestSupport.events;
import static com.zensavia.SdkTestSupport.loginAs;
import static com.zensavia.SdkTestSupport.startNextController;
import static com.zensavia.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.zensavia.SdkTestSupport;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.helper.SdkParamHelper;
import com.zensavia.ui.activity.DkWebPayActivity;
import com.zensavia.ui.bean.http.pay.CustomPayParamBean;
import com.zensavia.ui.helper.js.WebJsBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Rule
    public final SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

    /**
     * A valid order shared by these tests; the price has three decimals so that cutting (6.78) and
     * rounding (6.79) give different results.
     */
    public static PayParams payParams() {
        PayParams params = new PayParams();
        params.setOrderId("cp-001");
        params.setPrice(6.789f);
        params.setCount(1);
        params.setProductId("gem60");
        params.setProductName("60钻石");
        params.setExtension("ext");
        params.setRoleInfo(AccountTest.role(10));
        return params;
    }

    /** Logs in, pays, and opens the pay page the SDK started. */
    private ActivityController<DkWebPayActivity> openPayPage() throws Exception {
        rule.server.addAccount("player01", "pass1234", null);
        loginAs("player01", "pass1234");
        // Login adds its own entries to the shared log, and later asserts compare the whole log
        // with strings such as "[pay]", so it is cleared just before pay.
        events.clear();
        ZensaVia.getInstance().pay(payParams());
        return startNextController(DkWebPayActivity.class);
    }

    /** Plays the WebView's part: posts the page's params to the pay page and gives the bridge the order id it answers. */
    private String playPayPage(DkWebPayActivity page) throws Exception {
        // Drops the first character of the urlParams extra and sends the rest as the POST body.
        String body = page.getIntent().getStringExtra("urlParams").substring(1);
        HttpURLConnection connection = (HttpURLConnection) new URL(rule.server.getBaseUrl() + "/api/v7/pay/sdkpay").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The "\\A" delimiter makes the Scanner return the whole response as one token.
        String html = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Captures the word-character id inside a dkPayOrderId("...") call in the returned page;
        // the assert passes the HTML as its message so a failure shows what came back.
        Matcher matcher = Pattern.compile("dkPayOrderId\\(\"(\\w+)\"\\)").matcher(html);
        assertTrue(html, matcher.find());
        WebView webView = SdkTestSupport.view(page, "wv_content");
        SdkTestSupport.notFastClick();
        ((WebJsBridge) shadowOf(webView).getJavascriptInterface("zensavia")).dkPayOrderId(matcher.group(1));
        return matcher.group(1);
    }

    @Test
    public void paidOrderReachesPayListenerWithDeliveryStatus() throws Exception {
        StringBuilder cpStatus = new StringBuilder();
        // Collects the cpstatus value the SDK passes to extendMethod, so the test can check the
        // delivery status the game receives.
        Sdk.getInstance().setDkResultCallback(new DkResultCallback() {
            @Override
            public void extendMethod(CustomData customData) {
                cpStatus.append(customData.getString("cpstatus"));
            }
        });
        ActivityController<DkWebPayActivity> page = openPayPage();
        String orderId = playPayPage(page.get());
        // the price was cut to two decimals, the role sent with the order
        assertEquals(6.78, rule.server.received.get(rule.server.received.size() - 1).getJSONObject("orderinfo").getDouble("product_price"), 0.001);
        // The order is marked paid before resuming, so the first query finds it paid.
        rule.server.markPaid(orderId);
        // The order is checked when the page resumes, so pause().resume() is what starts the
        // query.
        page.pause().resume();
        waitFor(() -> !events.isEmpty());
        assertEquals("[pay]", events.toString());
        assertEquals("1", cpStatus.toString());
        // After a paid result the page finishes itself.
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void unpaidAfterThreePollsFails() throws Exception {
        ActivityController<DkWebPayActivity> page = openPayPage();
        // No markPaid, so every query answers unpaid.
        playPayPage(page.get());
        page.pause().resume();
        waitFor(() -> !events.isEmpty());
        assertEquals("[pay:fail:-106]", events.toString());
        // The failure code -106 comes only after exactly three queryorder requests reach the
        // server.
        assertEquals(3, rule.server.paths().stream().filter("pay/queryorder"::equals).count());
    }

    @Test
    public void queryErrorFailsAtOnce() throws Exception {
        ActivityController<DkWebPayActivity> page = openPayPage();
        playPayPage(page.get());
        // The next queryorder answers with code 500 and a message. The event then carries 500
        // rather than -106, so an error answer ends the checks without further polls.
        rule.server.failNext("pay/queryorder", 500, "服务器繁忙");
        page.pause().resume();
        waitFor(() -> !events.isEmpty());
        assertEquals("[pay:fail:500]", events.toString());
    }

    @Test
    public void closingPageBeforeOrderCancels() throws Exception {
        ActivityController<DkWebPayActivity> page = openPayPage();
        // The cancel button is pressed before any order id reaches the bridge, and the cancel
        // event shows after the page is destroyed.
        SdkTestSupport.click(SdkTestSupport.view(page.get(), "iv_cancel"));
        page.pause().stop().destroy();
        assertEquals("[pay:cancel]", events.toString());
    }

    @Test
    public void missingPayFieldToastsAndOpensNothing() throws Exception {
        rule.server.addAccount("player01", "pass1234", null);
        loginAs("player01", "pass1234");
        PayParams params = payParams();
        params.setProductId(null);
        ZensaVia.getInstance().pay(params);
        // Runs the main looper for 100 ms so the posted toast appears before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("商品id不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(SdkTestSupport.started(DkWebPayActivity.class));
    }

    @Test
    public void priceIsCutNotRoundedAndRoleIsRequired() {
        CustomPayParamBean bean = SdkParamHelper.buildPayParamBean(payParams());
        assertTrue(SdkParamHelper.isPayParamValid(bean));
        assertEquals(6.78f, bean.getProduct_price(), 0.0001f);
        // two decimals stay whole, though 1.05f * 100 is 104.99999 in float
        PayParams twoDecimals = payParams();
        twoDecimals.setPrice(1.05f);
        CustomPayParamBean whole = SdkParamHelper.buildPayParamBean(twoDecimals);
        assertTrue(SdkParamHelper.isPayParamValid(whole));
        assertEquals(1.05f, whole.getProduct_price(), 0.0001f);
        // Same bean that was valid above; only the missing role makes it invalid.
        bean.setRoleinfo(null);
        assertFalse(SdkParamHelper.isPayParamValid(bean));
    }
}
