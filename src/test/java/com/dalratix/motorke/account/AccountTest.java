/*
 * Drives the account screens under Robolectric against the test server from ServerTest. The flows
 * covered are splash routing, first-run consent, one-click, SMS-code, password and WeChat sign-in,
 * password reset and change, phone-number change, WeChat bind and unbind, and log-out. Each test
 * builds or opens a screen, types into and taps its views, then calls follow to build whatever
 * activity the app started next, so a flow is walked screen by screen from the app's own intents.
 * System properties set in settings and in single tests steer the SMS code, WeChat endpoint and
 * user, device number and location. Results are checked against both the app's stored login and
 * the server's account store.
 */
package com.dalratix.motorke.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_datebase.Database;
import com.dalratix.motorke.R;
import com.dalratix.motorke.Screens;
import com.dalratix.motorke.ServerTest;
import com.dalratix.motorke.common.activity.BindPhoneActivity;
import com.dalratix.motorke.common.activity.CompleteMaterialActivity;
import com.dalratix.motorke.common.activity.InputCaptchaActivity;
import com.dalratix.motorke.common.activity.InputPhoneNumberActivity;
import com.dalratix.motorke.common.activity.LoginActivity;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.common.activity.PasswordLoginActivity;
import com.dalratix.motorke.common.activity.SetPasswordActivity;
import com.dalratix.motorke.common.activity.SplashActivity;
import com.dalratix.motorke.common.activity.WebViewActivity;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.mine.activity.AccountManagementActivity;
import com.dalratix.motorke.mine.activity.ChangePhoneNumberActivity;
import com.dalratix.motorke.mine.activity.SettingActivity;
import com.dalratix.motorke.mine.fragment.MineFragment;
import com.dalratix.motorke.mine.model.AccountStatusInfo;
import com.dalratix.motorke.selectionCar.fragment.CarSelectionFragment;
import com.dalratix.motorke.server.AccountApi;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.dalratix.motorke.Screens.data;
import static com.dalratix.motorke.Screens.fragment;
import static com.dalratix.motorke.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {
    /**
     * The code the server accepts, passed to it through the motorke.sms.code property in settings;
     * any other code, such as the one in aWrongSmsCodeIsRefused, is refused.
     */
    static final String CODE = "2468";

    @Before
    public void settings() {
        // Points WeChat calls at the wx/ path of the test server, so the WeChat flows below stay
        // local.
        System.setProperty("motorke.wechat.api", server.base() + "wx/");
        System.setProperty("motorke.sms.code", CODE);
        // Cleared before each test so a WeChat user set by one test never leaks into the next;
        // without it WeChat sign-in reaches the existing account checked in
        // weChatSignsInABoundAccount.
        System.clearProperty("motorke.wechat.user");
        // Grants location, phone-state and storage permissions up front, so screens that check
        // them find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Builds the activity that the app started last, as Android would. */
    static <T extends Activity> T follow(Class<T> expected) throws Exception {
        // Waits until some activity has been started; peeking leaves the intent queued for the
        // next line.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Taking the intent removes it, so the next follow sees only an activity started after
        // this one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails the test at once if the app went to a different screen, naming both classes.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Builds the activity from the very intent the app sent, so its extras arrive, and setup
        // runs it through create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Sets the intent's component to the class, so callers only supply extras such as type,
        // phone or code.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /**
     * Replaces the field's whole text in one step; the cast fails if the id is not an EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap, and the frame after it (ButterKnife's listeners take one click per frame). */
    static void click(Activity a, int id) {
        Screens.click(a.findViewById(id));
    }

    /** Types the code once the screen's own request for it is answered (its loading dialog closed). */
    static void enterCode(InputCaptchaActivity captcha, String code) throws Exception {
        // Waits until the latest dialog is closed, that dialog being the loading one the captcha
        // screen shows while it requests a code; typing earlier would race that request.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(captcha, R.id.verificationCodeView, code);
        click(captcha, R.id.tvCarryOut);
    }

    /** A fresh account through the server's one-click sign-in, stored as the app stores a login. */
    static UserInfo signUp(String mobile) throws Exception {
        // One-element array so the anonymous callback can hand its result back to this method.
        UserInfo[] user = new UserInfo[1];
        // Signs up through the one-step login method, whose login_token carries the mobile after
        // the number: prefix.
        HttpRequest.loadUserInfoMessage(null, "", "{\"method\":\"api/user/one_step_login\",\"login_token\":\"number:" + mobile + "\"}", new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo u) {
                user[0] = u;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        waitFor(() -> user[0] != null);
        // Stores the user as a login, so screens opened afterwards find a signed-in user.
        UserInfo.setUserInfo(user[0]);
        return user[0];
    }

    /**
     * A login counts as complete only when it is stored in all four places: the user's mobile, a
     * token equal to the server's record, the chat config token equal to the user's java token,
     * and the database user id.
     */
    static void assertSignedIn(String mobile) {
        UserInfo u = UserInfo.getUserInfo();
        assertEquals(mobile, u.getMobile());
        assertEquals(server.store.byMobile(mobile).token, u.getToken());
        assertEquals(u.getJava_token(), ChatConfig.getChatConfig().getToken());
        // The database keeps the user id as a string, hence the concatenation with an empty
        // string.
        assertEquals(u.getUser_id() + "", Database.getInstance().getUserId());
    }

    @Test
    public void freshInstallReachesLogin() throws Exception {
        // With no stored login, the splash screen must route to the login screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow(LoginActivity.class);
    }

    @Test
    public void storedLoginReachesMainWithItsFourTabsAndChat() throws Exception {
        // Fixes the reported city and coordinates, later read back through LocationInfo.
        System.setProperty("motorke.location.city", "杭州市");
        System.setProperty("motorke.location.lat", "30.27");
        System.setProperty("motorke.location.lng", "120.15");
        // The login is stored before the splash starts, so splash routes to MainActivity instead
        // of login.
        int me = signUp("13900000101").getUser_id();
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = follow(MainActivity.class);
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
        assertEquals(4, tabs.getTabCount());
        // Expected tab titles in order: community, car selection, equipment, mine.
        String[] titles = {"社区", "选车", "装备", "我的"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        assertSignedIn("13900000101");
        assertEquals("杭州市", com.dalratix.motorke.common.location.LocationInfo.getLocationInfo().getCity());
        // Each tab fills its lists from the server asynchronously, so the lists are waited for
        // rather than asserted at once.
        waitFor(() -> !data(main.findViewById(R.id.homeLabelRecyclerView)).isEmpty() && !data(main.findViewById(R.id.homeListRecyclerView)).isEmpty());
        // showFragment switches tabs by index, matching the title order checked above.
        main.showFragment(1);
        waitFor(() -> !data(fragment(main, CarSelectionFragment.class).findViewById(R.id.brandRecyclerView)).isEmpty());
        main.showFragment(2);
        waitFor(() -> !data(main.findViewById(R.id.leftRecyclerView)).isEmpty() && !data(main.findViewById(R.id.rightRecyclerView)).isEmpty());
        main.showFragment(3);
        // A fresh account has no fans, so the Mine page reads zero once its profile request
        // returns.
        waitFor(() -> "粉丝  0".equals(text(fragment(main, MineFragment.class), R.id.fans)));
        // Chat counts as connected only when the server sees the user online and MainActivity's
        // bindSuccess flag is set.
        waitFor(() -> server.chat.isOnline(me) && MainActivity.bindSuccess);
    }

    @Test
    public void firstRunAsksConsentAndOpensTheAgreements() throws Exception {
        // On a first run the login screen opens a consent dialog, taken here as the latest dialog.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        Screens.click(consent.findViewById(R.id.confirm));
        // Confirming stores first_start as the value of the first_start preference key.
        assertEquals("first_start", com.dalratix.baselibrary.utils.SPUtils.getString("first_start"));
        TextView terms = login.findViewById(R.id.tvPrivacyPolicyText);
        // The policy text holds clickable spans; the first one opens the privacy agreement.
        ClickableSpan[] spans = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        spans[0].onClick(terms);
        WebViewActivity privacy = follow(WebViewActivity.class);
        // The agreement page comes from the test server base as agreement/3.html.
        assertEquals(server.base() + "agreement/3.html", shadowOf((WebView) privacy.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void oneClickSignsUpThisDevicesNumber() throws Exception {
        // Sets the number that one-click sign-in reports for this device.
        System.setProperty("motorke.device.number", "13900000102");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.rtvLocalPhoneLogin);
        // A new number lands on CompleteMaterialActivity to fill in a profile, not on the main
        // screen.
        follow(CompleteMaterialActivity.class);
        assertSignedIn("13900000102");
    }

    @Test
    public void smsCodeSignsUpANewNumber() throws Exception {
        // Opened with type 1, the same flow the captcha screen is given in aWrongSmsCodeIsRefused,
        // which ends on CompleteMaterialActivity for a new number.
        InputPhoneNumberActivity phone = open(InputPhoneNumberActivity.class, new Intent().putExtra("type", 1));
        type(phone, R.id.editPhoneNumber, "13900000103");
        click(phone, R.id.tvGetVerificationCode);
        enterCode(follow(InputCaptchaActivity.class), CODE);
        follow(CompleteMaterialActivity.class);
        assertSignedIn("13900000103");
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        // Opened straight onto the captcha screen with the phone and type extras that the number
        // screen would pass along.
        InputCaptchaActivity captcha = open(InputCaptchaActivity.class, new Intent().putExtra("phone", "13900000104").putExtra("type", 1));
        enterCode(captcha, "1357");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no screen and leaves the server with no account for the number.
        assertNull(shadowOf(captcha).getNextStartedActivity());
        assertNull(server.store.byMobile("13900000104"));
    }

    @Test
    public void passwordSignsInAndAWrongOneIsRefused() throws Exception {
        PasswordLoginActivity login = open(PasswordLoginActivity.class, new Intent());
        // An existing server account, whose password is rider456, as the second try shows.
        type(login, R.id.editPhoneNumber, "13800000002");
        type(login, R.id.editPassword, "wrong99");
        click(login, R.id.tvCarryOut);
        // The wrong password only raises a toast and keeps the screen open, so the same screen is
        // reused for the second try.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.editPassword, "rider456");
        click(login, R.id.tvCarryOut);
        // An existing account goes straight to MainActivity, unlike the sign-ups above.
        follow(MainActivity.class);
        assertSignedIn("13800000002");
    }

    @Test
    public void aForgottenPasswordIsResetWithACode() throws Exception {
        PasswordLoginActivity login = open(PasswordLoginActivity.class, new Intent());
        // Forgetting the password leads through the number and captcha screens to
        // SetPasswordActivity.
        click(login, R.id.tvForgetPassword);
        InputPhoneNumberActivity phone = follow(InputPhoneNumberActivity.class);
        type(phone, R.id.editPhoneNumber, "13800000003");
        click(phone, R.id.tvGetVerificationCode);
        enterCode(follow(InputCaptchaActivity.class), CODE);
        SetPasswordActivity set = follow(SetPasswordActivity.class);
        type(set, R.id.editPassword, "newpass789");
        type(set, R.id.editPasswordAgain, "newpass789");
        click(set, R.id.tvCarryOut);
        // The screen finishing is the sign that the save request has returned, so the server's
        // record can be read.
        waitFor(set::isFinishing);
        assertEquals("newpass789", server.store.byMobile("13800000003").password);
    }

    @Test
    public void aPasswordIsSetFromAccountSecurityThenChanged() throws Exception {
        signUp("13900000105");
        AccountManagementActivity account = open(AccountManagementActivity.class, new Intent());
        // The WeChat row reads 去绑定 (bind) once the account status has loaded for an account with
        // no WeChat link.
        waitFor(() -> "去绑定".contentEquals(((TextView) account.findViewById(R.id.tvBindWeChat)).getText()));
        click(account, R.id.tvPhoneNumber);
        // Tapping the phone row adds a fragment tagged change, which appears asynchronously.
        waitFor(() -> account.getSupportFragmentManager().findFragmentByTag("change") != null);
        // Its change-password entry asks for a code before a password may be set.
        Screens.click(account.getSupportFragmentManager().findFragmentByTag("change").getView().findViewById(R.id.tvChangePassword));
        enterCode(follow(InputCaptchaActivity.class), CODE);
        SetPasswordActivity set = follow(SetPasswordActivity.class);
        type(set, R.id.editPassword, "first123");
        type(set, R.id.editPasswordAgain, "first123");
        click(set, R.id.tvCarryOut);
        waitFor(set::isFinishing);
        assertEquals("first123", server.store.byMobile("13900000105").password);

        // In the second half the set-password screen is opened directly with type 2 and the code,
        // a mode that shows a third field.
        set = open(SetPasswordActivity.class, new Intent().putExtra("type", 2).putExtra("phone", "13900000105").putExtra("code", CODE));
        // The first field takes the current password, the other two the new one.
        type(set, R.id.editPassword, "first123");
        type(set, R.id.editPasswordAgain, "second456");
        type(set, R.id.editChangePassword, "second456");
        click(set, R.id.tvCarryOut);
        // A changed password sends the user back to the login screen.
        follow(LoginActivity.class);
        assertEquals("second456", server.store.byMobile("13900000105").password);
    }

    @Test
    public void thePhoneNumberIsChangedWithACode() throws Exception {
        signUp("13900000106");
        ChangePhoneNumberActivity change = open(ChangePhoneNumberActivity.class, new Intent());
        type(change, R.id.editPhoneNumber, "13900000107");
        // The code is requested for the new number, not the signed-in one.
        click(change, R.id.tvGetVerificationCode);
        InputCaptchaActivity captcha = follow(InputCaptchaActivity.class);
        enterCode(captcha, CODE);
        // The captcha screen finishing marks the change as done.
        waitFor(captcha::isFinishing);
        assertEquals("13900000107", UserInfo.getUserInfo().getMobile());
        // The server's record is looked up by the app's stored token, so this checks that the same
        // account now carries the new number.
        assertEquals("13900000107", server.store.byToken(UserInfo.getUserToken()).mobile);
    }

    @Test
    public void weChatSignsInABoundAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ivWeChatLogin);
        // WXEntryActivity is started to take the WeChat reply; following it lets it run and start
        // the next screen.
        follow(com.dalratix.motorke.wxapi.WXEntryActivity.class);
        follow(MainActivity.class);
        assertSignedIn("13800000002");
    }

    @Test
    public void weChatOfAnUnboundAccountBindsAPhone() throws Exception {
        // A WeChat user with no linked account, so sign-in goes on to binding a phone.
        System.setProperty("motorke.wechat.user", "oWx-shanye");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ivWeChatLogin);
        follow(com.dalratix.motorke.wxapi.WXEntryActivity.class);
        BindPhoneActivity bind = follow(BindPhoneActivity.class);
        type(bind, R.id.editPhoneNumber, "13900000108");
        click(bind, R.id.tvGetVerificationCode);
        enterCode(follow(InputCaptchaActivity.class), CODE);
        follow(MainActivity.class);
        assertSignedIn("13900000108");
        // AccountApi.wechat maps the WeChat user to the id of the account it was bound to.
        assertEquals(server.store.byMobile("13900000108").id, AccountApi.wechat.get("oWx-shanye").user);
    }

    @Test
    public void weChatIsBoundAndUnboundFromAccountSecurity() throws Exception {
        System.setProperty("motorke.wechat.user", "oWx-j55");
        signUp("13900000109");
        AccountManagementActivity account = open(AccountManagementActivity.class, new Intent());
        // The sign-in screen, opened over it since (as a password change opens it) and left again.
        Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().destroy();
        TextView state = account.findViewById(R.id.tvBindWeChat);
        // 去绑定 shows the account is unbound; 解绑 (unbind) replaces it once binding succeeds.
        waitFor(() -> "去绑定".contentEquals(state.getText()));
        Screens.click(state);
        follow(com.dalratix.motorke.wxapi.WXEntryActivity.class);
        waitFor(() -> "解绑".contentEquals(state.getText()));
        Screens.click(state);
        // Unbinding asks for confirmation; the positive button carries it out.
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "去绑定".contentEquals(state.getText()));
    }

    @Test
    public void logOutClearsTheLoginAndTheOldTokenIsRefused() throws Exception {
        String token = signUp("13900000110").getToken();
        // MainActivity is built first so its finishing on log-out can be checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = open(SettingActivity.class, new Intent());
        // Exit asks for confirmation in a dialog, confirmed on the next line.
        click(setting, R.id.exit);
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        follow(LoginActivity.class);
        // Log-out leaves an empty token rather than no user.
        assertEquals("", UserInfo.getUserToken());
        assertTrue(main.isFinishing());
        // Restores a user holding only the old token, so the next request carries a token the
        // server has dropped.
        UserInfo.setUserInfo(com.dalratix.motorke.common.utils.GsonUtils.fromJson("{\"token\":\"" + token + "\"}", UserInfo.class));
        // Null until either callback runs; success records 1, so it cannot match the 401 asserted
        // below.
        Integer[] code = new Integer[1];
        HttpRequest.getAccountStatus(null, new HttpCallBack<AccountStatusInfo>() {
            @Override
            public void onSuccess(AccountStatusInfo info) {
                code[0] = 1;
            }

            @Override
            public void onFail(int c, String msg) {
                code[0] = c;
            }
        });
        waitFor(() -> code[0] != null);
        // The server answers the dropped token with 401.
        assertEquals(401, (int) code[0]);
    }
}
