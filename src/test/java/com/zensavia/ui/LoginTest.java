/*
 * Drives DkLoginActivity against the fake server. The flows are account login, wrong password,
 * local form rules, quick login, username and mobile registration, choosing among accounts that
 * share a mobile, the saved-account list and forget-password page, cancelling, and the pending
 * real-name tip. Screens are reached by starting the game and taking the next started activity
 * with startNext; views are found by resource name and pressed with click. Results are read from
 * events, AccountStore, LoginHelper.isLogin and the paths the server saw.
 */
package com.zensavia.ui;

import static com.zensavia.SdkTestSupport.click;
import static com.zensavia.SdkTestSupport.events;
import static com.zensavia.SdkTestSupport.startGame;
import static com.zensavia.SdkTestSupport.startNext;
import static com.zensavia.SdkTestSupport.view;
import static com.zensavia.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mygame.sword.MainActivity;
import com.zensavia.SdkTestSupport;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.account.AccountStore;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.callback.RegisterCallback;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.request.RequestManager;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

    /**
     * Forces the login form rather than registration first; quick picks the game start that opens
     * quick login.
     */
    private DkLoginActivity openLogin(boolean quick) throws Exception {
        SdkConstants.SDK_SHOW_REGISTER_FIRST = false;
        startGame(quick);
        return startNext(DkLoginActivity.class);
    }

    @Test
    public void accountLoginGivesServerUserSavesAccountAndShowsFloat() throws Exception {
        rule.server.addAccount("player01", "pass1234", null);
        // Pause and resume follow the login; the user/online request is awaited before the checks.
        MainActivity game = SdkTestSupport.loginAs("player01", "pass1234").pause().resume().get();
        waitFor(() -> rule.server.paths().contains("user/online"));
        assertEquals(Arrays.asList("login:100001"), events);
        // AccountStore must hold player01 as the last user.
        assertEquals("player01", AccountStore.getInstance(RuntimeEnvironment.getApplication()).getLastUser().username);
        // the saved password stays in the app's own storage
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "zensavia/data.db").exists());
        // The same relative path under external storage must not exist.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "zensavia/data.db").exists());
        assertNotNull(SdkTestSupport.floatLayout(game));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndNoSuccess() throws Exception {
        rule.server.addAccount("player01", "pass1234", null);
        DkLoginActivity login = openLogin(false);
        SdkTestSupport.submitLoginForm(login, "player01", "wrong999");
        // The request is awaited first, then the toast with the server's message, because the
        // reply arrives asynchronously.
        waitFor(() -> rule.server.paths().contains("user/login"));
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginHelper.isLogin());
        // The login screen stays open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void formRulesToastAndSendNothing() throws Exception {
        DkLoginActivity login = openLogin(false);
        // Each bad submit is caught locally: a short account, an empty password, then the
        // agreement box, which this click toggles off, as the later toast shows.
        SdkTestSupport.submitLoginForm(login, "ab", "pass1234");
        assertEquals("账号只能由6至16位英文或数字组成", ShadowToast.getTextOfLatestToast());
        SdkTestSupport.submitLoginForm(login, "player01", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        click(view(login, "cb_select_agree"));
        SdkTestSupport.submitLoginForm(login, "player01", "pass1234");
        assertEquals("请先阅读并勾选上方的协议", ShadowToast.getTextOfLatestToast());
        // Only the startup request reached the server, so none of the three submits was sent.
        assertEquals(Arrays.asList("system/startup"), rule.server.paths());
    }

    @Test
    public void quickLoginLogsInSavedAccountAfterDelay() throws Exception {
        rule.server.addAccount("player01", "pass1234", null);
        // The account is saved before the game starts so quick login finds it, shows its name,
        // then logs in on its own and closes the screen.
        AccountStore.getInstance(RuntimeEnvironment.getApplication()).saveAccount("player01", "pass1234");
        DkLoginActivity login = openLogin(true);
        assertEquals("player01", ((TextView) view(login, "tv_fastUserName")).getText().toString());
        waitFor(LoginHelper::isLogin);
        assertTrue(login.isFinishing());
        assertEquals(Arrays.asList("login:100001"), events);
    }

    @Test
    public void usernameRegisterUsesPrefilledAccount() throws Exception {
        SdkConstants.SDK_SHOW_REGISTER_FIRST = true;
        startGame(false);
        DkLoginActivity login = startNext(DkLoginActivity.class);
        TextView account = view(login, "et_uRegisterAccount");
        // The account field is filled asynchronously with a generated name, so the test waits
        // before reading it.
        waitFor(() -> account.getText().length() > 0);
        String username = account.getText().toString();
        click(view(login, "btn_uRegisterSubmit"));
        waitFor(LoginHelper::isLogin);
        // The registered name becomes the last saved user.
        assertEquals(username, AccountStore.getInstance(login).getLastUser().username);
        assertEquals(Arrays.asList("login:100001"), events);

        // with no password a random one is registered, and the caller is given that one
        String[] password = new String[1];
        // Registers directly with an empty password; onSuccess's second argument is kept so it can
        // be compared with what the server received.
        RequestManager.getInstance().submitRegister(login, "player77", "", new RegisterCallback() {
            @Override
            public void onSuccess(String userId, String userName, RegisterResultBean bean) {
                password[0] = userName;
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
        waitFor(() -> password[0] != null);
        JSONObject sent = rule.server.received.stream().filter(request -> "player77".equals(request.optString("username"))).findFirst().get();
        assertEquals("user/register", sent.getString("_path"));
        // The password sent for player77 must be 8 characters long and equal to the one returned
        // to the caller.
        assertEquals(8, password[0].length());
        assertEquals(sent.getString("password"), password[0]);
    }

    @Test
    public void mobileRegisterWithSmsCode() throws Exception {
        // Mobile registration is switched on before the screen opens; the clicks go from the
        // register link to its mobile form.
        SdkConstants.SDK_OPEN_REGISTER_MOBILE = true;
        DkLoginActivity login = openLogin(false);
        click(view(login, "ll_loginRegister"));
        click(view(login, "ll_uRegisterMobileRegister"));
        ((TextView) view(login, "et_mRegisterAccount")).setText("13800000001");
        click(view(login, "btn_mRegisterSendCode"));
        // The fake server records the SMS code for each number, and the test types it back in.
        waitFor(() -> rule.server.getSmsCode("13800000001") != null);
        ((TextView) view(login, "et_mRegisterCode")).setText(rule.server.getSmsCode("13800000001"));
        ((TextView) view(login, "et_mRegisterPwd")).setText("pass1234");
        click(view(login, "btn_mRegisterSubmit"));
        waitFor(LoginHelper::isLogin);
        // The mobile number becomes the saved username.
        assertEquals("13800000001", AccountStore.getInstance(login).getLastUser().username);
    }

    @Test
    public void severalAccountsOnOneMobileAskWhichOne() throws Exception {
        rule.server.addAccount("playerA1", "pass1234", "13900000002");
        rule.server.addAccount("playerB2", "pass1234", "13900000002");
        DkLoginActivity login = openLogin(false);
        // Logging in with a mobile shared by two accounts shows a list of both; submitting without
        // choosing logs in playerA1.
        SdkTestSupport.submitLoginForm(login, "13900000002", "pass1234");
        ListView list = view(login, "lv_account_list");
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        click(view(login, "btn_submit"));
        waitFor(LoginHelper::isLogin);
        assertEquals("playerA1", AccountStore.getInstance(login).getLastUser().username);
    }

    @Test
    public void savedAccountListDeletesAndForgetPasswordOpensPage() throws Exception {
        AccountStore.getInstance(RuntimeEnvironment.getApplication()).saveAccount("playerA1", "pass1111");
        AccountStore.getInstance(RuntimeEnvironment.getApplication()).saveAccount("playerB2", "pass2222");
        // saved accounts outlive the store that wrote them
        Field instance = AccountStore.class.getDeclaredField("instance");
        // Clearing the static instance forces a new store to reload the saved accounts.
        instance.setAccessible(true);
        instance.set(null, null);
        DkLoginActivity login = openLogin(false);
        // The form is prefilled with the last saved account, playerB2.
        assertEquals("playerB2", ((TextView) view(login, "et_loginAccount")).getText().toString());

        click(view(login, "iv_loginUserSelect"));
        // Tapping the selector opens a popup listing both saved accounts.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(SdkTestSupport.id("lv_account_list"));
        assertEquals(2, list.getAdapter().getCount());
        // Deleting row 0 clears the account field and leaves only playerA1, so row 0 held
        // playerB2.
        click(list.getAdapter().getView(0, null, list).findViewById(SdkTestSupport.id("iv_delete")));
        assertEquals("", ((TextView) view(login, "et_loginAccount")).getText().toString());
        assertEquals(1, AccountStore.getInstance(login).getUserList().size());
        assertEquals("playerA1", AccountStore.getInstance(login).getLastUser().username);

        click(view(login, "btn_loginSubmitForgetPwd"));
        DkWebCenterActivity page = startNext(DkWebCenterActivity.class);
        // postPage returns the request the page posted, whose path must be the forget-password
        // page.
        assertEquals("web/forgetpwd/index", SdkTestSupport.postPage(rule.server, page).getString("_path"));
    }

    @Test
    public void leavingLoginScreenCancels() throws Exception {
        SdkConstants.SDK_SHOW_REGISTER_FIRST = false;
        startGame(false);
        ActivityController<DkLoginActivity> controller = SdkTestSupport.startNextController(DkLoginActivity.class);
        // Back finishes the screen; destroying it must fire login:cancel exactly once.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("login:cancel"), events);
    }

    @Test
    public void pendingRealNameTipOpensAfterLogin() throws Exception {
        // With real name required, the main looper runs for 200 ms so the delayed tips screen can
        // start after login.
        rule.server.realNameRequired = true;
        rule.server.addAccount("player01", "pass1234", null);
        SdkTestSupport.loginAs("player01", "pass1234");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        DkTipsActivity tips = startNext(DkTipsActivity.class);
        assertNotNull(tips.getIdentityView());
        // The tips screen must show its identity view.
        assertEquals(View.VISIBLE, tips.getIdentityView().getVisibility());
    }
}

