/*
 * Robolectric tests of the sign-in screen against the local ApiServer, started in @Before. They
 * cover a destroyed LoginActivity leaving the activity stack, a wrong password followed by the
 * right one, a silent sign-in from stored credentials, and the device id stored as oaid with its
 * fallback.
 */
package com.velvovia.ipproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import app.proxy.ui.ActivityStack;
import app.proxy.ui.LoginCallback;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void startApi() throws Exception {
        TestApi.start();
    }

    @Test
    public void knownAccountOpensMainScreenAndWrongPasswordShowsTheRefusal() throws Exception {
        // an activity that finishes while it is created is destroyed without ever resuming
        ActivityController<LoginActivity> closed = Robolectric.buildActivity(LoginActivity.class).create();
        closed.get().finish();
        closed.destroy();
        // The activity stack must not keep the destroyed activity as its top one.
        assertNotSame(closed.get(), ActivityStack.instance.getTopActivity());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertSame(login, ActivityStack.instance.getTopActivity());
        MMKV prefs = login.prefs;
        // An oaid is already stored once setup has run.
        assertFalse(prefs.decodeString("oaid", "").isEmpty());

        login.binding.userNameEdit.setText("demo");
        login.binding.passwordEdit.setText("wrong");
        login.binding.loginButton.performClick();
        // The button is disabled while the request is pending; this is checked before the looper
        // has handled the reply.
        assertFalse(login.binding.loginButton.isEnabled());
        TestApi.await(() -> ShadowToast.getLatestToast() != null);
        // The toast shows the text after "ERR#" in the server's reply.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login.binding.loginButton.isEnabled());
        assertFalse(login.isFinishing());

        login.binding.passwordEdit.setText("demo123");
        login.binding.loginButton.performClick();
        TestApi.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The uid, the random hex ukey and a cutoff of 0 all come from the server's reply of the
        // form OK#uid#ukey#cutoff. MainScreenTest shows that cutoff as expired.
        assertEquals("1001", prefs.decodeString("uid"));
        assertFalse(prefs.decodeString("ukey", "").isEmpty());
        assertEquals(0L, prefs.decodeLong("cutoff", -1L));
    }

    @Test
    public void storedPasswordSignsInSilently() throws Exception {
        // The credentials go into the same "MAIN" store before the screen starts, so sign-in runs
        // with no input.
        MMKV prefs = MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE);
        prefs.putString("user_name", "guest").putString("password", "guest123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApi.await(login::isFinishing);
        assertNotNull(shadowOf(login).getNextStartedActivity());
        // 1002 is the guest account's uid in the server's data.
        assertEquals("1002", prefs.decodeString("uid"));
    }

    @Test
    public void oaidFallsBackToTheAndroidIdAndNeverKeepsAZeroId() {
        // The ANDROID_ID is set before the activity is built because the oaid is stored during
        // setup.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("a1b2c3", login.prefs.decodeString("oaid"));

        // The all-zero id is not kept. The stored value afterwards has 36 characters, the length
        // of a standard UUID string, not the 13 given here.
        new LoginCallback(login, 2).onGetOaid("00000000-0000");
        assertEquals(36, login.prefs.decodeString("oaid").length());
    }
}
