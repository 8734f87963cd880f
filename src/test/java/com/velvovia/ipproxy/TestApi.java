/*
 * Helpers shared by the Robolectric tests. start creates the ApiServer once, signIn drives
 * LoginActivity through to a MainActivity, connect turns the proxy on from the home page, and
 * await polls a condition while running the main looper. signIn calls start, so a test can begin
 * with signIn alone.
 */
package com.velvovia.ipproxy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import apiserver.ApiServer;

import f2.MainFragment;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

/** Starts the API stand-in once, on the port of api_url, and waits for the app's worker threads. */
final class TestApi {
    /**
     * A static field, so it lasts as long as this class's loader; null means no server has been
     * started from here yet.
     */
    private static ApiServer server;

    static void start() throws IOException {
        if (server == null) {
            // The port comes from the app's own api_url, so the app's requests reach this server.
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
            try {
                server = new ApiServer(port);
            } catch (BindException alreadyStartedByAnotherSandbox) {
                return;
            }
        }
    }

    /** Signs in from the app's start with the stand-in's account and opens the main screen it starts. */
    static MainActivity signIn() throws Exception {
        start();
        // demo/demo123 is the account the tests expect to get uid 1001.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.userNameEdit.setText("demo");
        login.binding.passwordEdit.setText("demo123");
        login.binding.loginButton.performClick();
        await(login::isFinishing);
        // Robolectric does not start the next activity by itself, so MainActivity is built from
        // the intent the login screen started. The looper is then idled so its first page is
        // ready.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Connects from the home page with a later cutoff that the test stores itself. */
    static void connect(MainActivity main) throws Exception {
        MainFragment home = (MainFragment) main.fragments.get(0);
        // A cutoff three days ahead passes the expiry check that the sign-in's cutoff of 0 fails.
        home.kv.putLong("cutoff", System.currentTimeMillis() + 3 * 86400000L);
        home.binding.toggleButton.performClick();
        // the user allows the VPN once; the system then remembers it
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // From here VpnService.prepare returns null, meaning permission is already held, so later
        // connects in the same test skip the prompt.
        ShadowVpnService.setPrepareResult(null);
        await(() -> home.viewModel.running.getValue());
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Sleeping between idles gives worker threads time to post their results, and each round
        // idles before checking again.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle and check make the assertion fail if the condition is still false after the
        // limit.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
