/*
 * Drives the registration, password reset and password change screens end to end under Robolectric
 * against a StubServer started before each test and stopped after it. Each flow fills EditTexts by
 * id, clicks the submit button, and builds the next activity from the Intent the current screen
 * started. Results are checked in three places: the latest toast, the login state in
 * MemoryCache.Instance, and the server's own store, where serverAccepts re-derives the password
 * the client would send. Server replies arrive asynchronously, so the steps that depend on one
 * wait with waitFor before asserting.
 */
package com.qualerel.diary.user.login;

import static com.qualerel.diary.user.login.AccountTestSupport.codeFor;
import static com.qualerel.diary.user.login.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.qualerel.diary.R;
import com.qualerel.diary.user.UserFragment;
import com.qualerel.diary.widget.UpdatePasswordActivity;
import com.qualerel.lib.serv.global.MemoryCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** Registration in three steps, reset in two, update password; back to the one login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndPasswordTest {
    /**
     * Replaced in setUp for each test, so users and codes written to its store do not carry into
     * the next test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the text directly with no key events, so the screen reads whatever is typed last, as
     * the second submit in updatePasswordNeedsTheOldOne relies on.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls until the shadow reports a started activity and returns that Intent; the one-element
     * array lets the lambda hand the Intent out.
     */
    private static Intent next(Activity from, Class<?> expected) throws Exception {
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes the Intent from the shadow's queue, so a second call to
        // next on the same screen finds the next start, not this one.
        waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Names the screen that started nothing when no Intent was found, instead of failing later
        // with a null pointer.
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), found[0]);
        // Compares the component class name, so the screen must start the next one with an
        // explicit Intent.
        assertEquals(expected.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** A login as the server answers it: Base64(Crypto(MD5 upper)) of the plain password. */
    private boolean serverAccepts(String mobile, String plain) {
        JsonObject user = server.store.find("users", "mobile", mobile);
        String sent = java.util.Base64.getEncoder().encodeToString(com.qualerel.lib.biz.openssl.Crypto.encrypt(
                com.qualerel.lib.core.encode.md5.MD5.getMD5(plain).toUpperCase()));
        // The null check runs first, so a mobile with no user row gives false instead of reaching
        // passwordMatches.
        return user != null && AccountServices.passwordMatches(user, sent);
    }

    @Test
    public void registerInThreeStepsLogsTheNewMemberIn() throws Exception {
        RegisterStepOneActivity one = Robolectric.buildActivity(RegisterStepOneActivity.class).setup().get();
        type(one, R.id.et_register_phone_input, "13700001111");
        one.findViewById(R.id.btn_register_phone_submit).performClick();
        // The Intent is handed unchanged to step two, so step two gets whatever extras step one
        // put on it.
        Intent toTwo = next(one, RegisterStepTwoActivity.class);

        RegisterStepTwoActivity two = Robolectric.buildActivity(RegisterStepTwoActivity.class, toTwo).setup().get();
        // The verification code lands in the server store asynchronously, so the test waits for it
        // before reading it back and typing it.
        waitFor(() -> codeFor(server, "13700001111") != null);
        type(two, R.id.et_register_step_two_code_input, codeFor(server, "13700001111"));
        two.findViewById(R.id.btn_register_step_two_code_submit).performClick();
        Intent toThree = next(two, RegisterStepThreeActivity.class);

        RegisterStepThreeActivity three = Robolectric.buildActivity(RegisterStepThreeActivity.class, toThree).setup().get();
        type(three, R.id.et_register_step_three_password_input, "pass1234");
        three.findViewById(R.id.btn_register_step_three_submit).performClick();
        // Submitting step three returns before the server answers; the login flag in MemoryCache
        // is the signal that the whole chain finished.
        waitFor(() -> MemoryCache.Instance.isLogin());

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MemoryCache.Instance.isLogin());
        assertEquals("13700001111", MemoryCache.Instance.getMobile());
        // Checks that the password reached the server in the encoded form a later login would
        // send.
        assertTrue(serverAccepts("13700001111", "pass1234"));
    }

    /** Step three for this mobile, to which the stand-in texted 111111, with the code typed before: submitted. */
    private RegisterStepThreeActivity submitStepThree(String mobile, String typedCode) {
        // Seeds a code of 111111 with the current time, so the server sees it as just sent; the
        // typedCode extra is the code step two would have forwarded, so passing 999999 models a
        // wrong entry.
        server.store.add("verifycodes", Store.obj("mobile", mobile, "code", "111111",
                "time", String.valueOf(System.currentTimeMillis())));
        Intent intent = new Intent().putExtra(RegisterStepThreeActivity.KEY_MOBILE, mobile)
                .putExtra(RegisterStepThreeActivity.KEY_VERIFY_CODE, typedCode)
                .putExtra(RegisterStepThreeActivity.KEY_VERIFY_CODE_TYPE, "0");
        // Makes the Intent explicit for the application context, as a real step two would.
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), RegisterStepThreeActivity.class);
        RegisterStepThreeActivity three = Robolectric.buildActivity(RegisterStepThreeActivity.class, intent).setup().get();
        type(three, R.id.et_register_step_three_password_input, "pass1234");
        three.findViewById(R.id.btn_register_step_three_submit).performClick();
        // Returns without waiting: each caller waits for the outcome it checks.
        return three;
    }

    @Test
    public void registerReturnsToTheOpenLoginScreenSignedIn() throws Exception {
        // A login screen is already open so the Intent step three sends back can be delivered to
        // it instead of starting a new one.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        Intent back = next(submitStepThree("13700005555", "111111"), LoginActivity.class);

        // the login screen below takes it (no second one over it) and ends signed in
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        // newIntent hands the Intent to the open screen as a single-top activity receives it; that
        // screen then finishes with RESULT_OK.
        login.newIntent(back);
        assertTrue(login.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
    }

    @Test
    public void registerWithoutThePhoneStatePermissionStillRegisters() throws Exception {
        TelephonyManager phone = (TelephonyManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Denies the phone state permission, so registration must complete without reading phone
        // identity.
        shadowOf(phone).setReadPhoneStatePermission(false);
        submitStepThree("13700006666", "111111");
        // Waits for any toast, then checks both that the user row exists and that the toast is the
        // expected text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertNotNull(server.store.find("users", "mobile", "13700006666"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerWithAWrongCodeIsRefused() throws Exception {
        RegisterStepThreeActivity three = submitStepThree("13700002222", "999999");
        // With the wrong code, step three finishes itself; the test waits for that before checking
        // the result.
        waitFor(three::isFinishing);

        assertEquals("验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // No user row and no login show the refused code stopped the registration at the server.
        assertNull(server.store.find("users", "mobile", "13700002222"));
        assertFalse(MemoryCache.Instance.isLogin());
    }

    @Test
    public void forgottenPasswordIsResetInTwoSteps() throws Exception {
        // Seeds a registered user with a known old password so the reset has something to replace.
        server.store.register("13700003333", "oldpass1");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.et_forget_password_phone_input, "13700003333");
        forget.findViewById(R.id.btn_forget_password_phone_submit).performClick();
        Intent toOne = next(forget, ResetPasswordStepOneActivity.class);

        ResetPasswordStepOneActivity one = Robolectric.buildActivity(ResetPasswordStepOneActivity.class, toOne).setup().get();
        waitFor(() -> codeFor(server, "13700003333") != null);
        type(one, R.id.et_reset_password_code_input, codeFor(server, "13700003333"));
        one.findViewById(R.id.btn_reset_password_code_submit).performClick();
        Intent toTwo = next(one, ResetPasswordStepTwoActivity.class);

        ResetPasswordStepTwoActivity two = Robolectric.buildActivity(ResetPasswordStepTwoActivity.class, toTwo).setup().get();
        type(two, R.id.et_reset_password_input, "newpass9");
        two.findViewById(R.id.btn_reset_password_reset_submit).performClick();
        // The reset is asynchronous; the server accepting the new password is the signal it
        // finished.
        waitFor(() -> serverAccepts("13700003333", "newpass9"));

        assertTrue(serverAccepts("13700003333", "newpass9"));
        // The old password must stop working, not just the new one start working.
        assertFalse(serverAccepts("13700003333", "oldpass1"));
    }

    @Test
    public void updatePasswordNeedsTheOldOne() throws Exception {
        JsonObject user = server.store.register("13700004444", "oldpass1");
        // Puts the seeded user into MemoryCache as the current member, so the change screen acts
        // for that user without a login.
        MemoryCache.Instance.setMemberId(Store.str(user, "memberId"));
        MemoryCache.Instance.setMobile("13700004444");
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();

        // A wrong old password comes first: it must give the error toast and leave the server
        // password unchanged.
        type(activity, R.id.account_alter_password_input_old, "notmine1");
        type(activity, R.id.account_alter_password_input_new, "newpass9");
        type(activity, R.id.account_alter_password_input_ok, "newpass9");
        activity.findViewById(R.id.account_alter_password_commit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(serverAccepts("13700004444", "oldpass1"));

        // Only the old field is retyped; the new and confirm fields keep the text typed before.
        type(activity, R.id.account_alter_password_input_old, "oldpass1");
        activity.findViewById(R.id.account_alter_password_commit).performClick();
        waitFor(() -> serverAccepts("13700004444", "newpass9"));
        assertTrue(serverAccepts("13700004444", "newpass9"));

        // logged out, the main screen opens on the user tab
        Intent home = next(activity, com.qualerel.diary.DiaryMainActivity.class);
        // The main screen is opened with the tag extra "login", which the next assertions tie to
        // the user tab.
        assertEquals("login", home.getStringExtra("tag"));
        com.qualerel.diary.DiaryMainActivity main = Robolectric.buildActivity(com.qualerel.diary.DiaryMainActivity.class,
                home).setup().get();
        // The fragment in R.id.id_content being a UserFragment shows the tag selected the user
        // tab.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.id_content) instanceof UserFragment);
        assertFalse(MemoryCache.Instance.isLogin());
    }
}
