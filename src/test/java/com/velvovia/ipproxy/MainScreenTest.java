/*
 * Robolectric tests of the home page. Each test clears the running flag of
 * V2RayServiceManager.INSTANCE, signs in fresh through TestApi, drives the toggle, start and popup
 * buttons, and reads the view model's running, stopping and location values. Where time must pass,
 * a test advances the main looper's clock with idle or moves lastConnectTime back instead of
 * waiting.
 */
package com.velvovia.ipproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.v2ray.ang.service.V2RayServiceManager;

import f2.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;
    private MainFragment home;

    @Before
    public void signIn() throws Exception {
        // INSTANCE is shared across tests, so its running flag is reset before the new screen
        // reads it.
        V2RayServiceManager.INSTANCE.running = false;
        main = TestApi.signIn();
        home = (MainFragment) main.fragments.get(0);
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private int toggleImage() {
        // Returns the drawable resource id the toggle image was created from, read through its
        // shadow.
        return shadowOf(home.binding.toggleButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void unpaidAccountStopsAtTheExpiryCheck() {
        assertEquals(main.getString(R.string.not_connected), home.binding.statusText.getText().toString());
        home.binding.toggleButton.performClick();
        // The sign-in's cutoff of 0 fails the expiry check, so no connect starts.
        assertEquals(main.getString(R.string.expired), ShadowToast.getTextOfLatestToast());
        assertFalse(home.viewModel.running.getValue());
    }

    @Test
    public void refusedProxyRequestShowsTheServersText() throws Exception {
        // A cutoff one day ahead passes the expiry check, and the made-up ukey makes the server
        // refuse with 请重新登录, which the page shows as it is.
        home.kv.putLong("cutoff", System.currentTimeMillis() + 86400000L).putString("ukey", "stale");
        home.binding.toggleButton.performClick();
        TestApi.await(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(home.viewModel.running.getValue());
    }

    @Test
    public void connectShowsTheProxyAndDisconnectStopsIt() throws Exception {
        TestApi.connect(main);
        assertEquals("已连接", home.binding.statusText.getText().toString());
        // The location text is the server's area and carrier joined by a dash.
        assertTrue(home.binding.locationText.getText().toString().contains("-"));
        assertEquals(R.drawable.toggle_on, toggleImage());

        home.binding.toggleButton.performClick();
        idle(1);
        assertFalse(home.viewModel.running.getValue());
        assertEquals(R.drawable.toggle_off, toggleImage());

        // the home page's view made again (as on returning to it) leaves one listener for the state
        FragmentManager fragments = main.getSupportFragmentManager();
        // Detaching and reattaching destroys and recreates the fragment's view. Exactly one
        // receiver for the com.v2ray.ang.action.activity broadcast afterwards shows the old view's
        // receiver was removed.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        assertEquals(1, shadowOf(main.getApplication()).getReceiversForIntent(new Intent("com.v2ray.ang.action.activity")).size());
    }

    @Test
    public void exitStopsTheProxyAndCloses() throws Exception {
        TestApi.connect(main);
        main.findViewById(R.id.exit_button).performClick();
        // idle(0) runs only the work that is already due, which is enough for the stop to finish.
        idle(0);
        assertFalse(home.viewModel.running.getValue());
        assertTrue(main.isFinishing());
    }

    @Test
    public void connectingAgainWithin20SecondsIsRefused() throws Exception {
        TestApi.connect(main);
        home.binding.startButton.performClick();
        // A second start right after connecting is refused with a toast, and the proxy keeps
        // running.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("连接太频繁"));
        assertTrue(home.viewModel.running.getValue());
    }

    @Test
    public void startButtonStopsThenConnectsAgain() throws Exception {
        TestApi.connect(main);
        // Moving the last connect 21 seconds back gets past the 20-second limit without waiting.
        home.lastConnectTime -= 21000;
        long firstConnect = home.lastConnectTime;
        home.binding.startButton.performClick();
        // Start stops first: stopping stays true until idle(0) runs the stop, and the reconnect
        // begins only after one more second of looper time.
        assertTrue(home.viewModel.stopping.getValue());
        idle(0);
        assertFalse(home.viewModel.stopping.getValue());
        assertFalse(home.viewModel.running.getValue());
        idle(1);
        TestApi.await(() -> home.viewModel.running.getValue());
        assertNotEquals(firstConnect, home.lastConnectTime);
        // Afterwards the location value holds the random-location text.
        assertEquals(main.getString(R.string.random_location), home.viewModel.location.getValue().info);
    }

    @Test
    public void timerPopupStoresALengthAndShowsTheTimerRow() {
        home.binding.popupButton.performClick();
        idle(1);
        // Confirming an enabled timer with both pickers at zero is refused with the timer_zero
        // toast, and the popup stays open.
        home.popup.binding.timerCheckBox.setChecked(true);
        home.popup.binding.confirmText.performClick();
        assertEquals(main.getString(R.string.timer_zero), ShadowToast.getTextOfLatestToast());
        assertTrue(home.popup.isShowing());

        // 1 hour and 30 minutes are stored as a duration of 90, so duration is counted in minutes:
        // 1 × 60 + 30 = 90.
        home.popup.binding.minutePicker.setSelectedItemPosition(30, false);
        home.popup.binding.hourPicker.setSelectedItemPosition(1, false);
        home.popup.binding.confirmText.performClick();
        idle(0);
        assertFalse(home.popup.isShowing());
        assertTrue(home.kv.decodeBool("timer_enable"));
        assertEquals(90L, home.kv.decodeLong("duration", 0L));
        assertEquals(1L, home.kv.decodeLong("ip_type", -1L));
        assertEquals(View.VISIBLE, home.binding.timerLayout.getVisibility());
    }

    @Test
    public void timerIsRefusedWhileConnectedAndChangesIpWhenItsTimeHasCome() throws Exception {
        // A one-minute timer is stored before connecting.
        home.kv.encode("timer_enable", true);
        home.kv.encode("duration", 1);
        TestApi.connect(main);
        home.binding.popupButton.performClick();
        // The timer popup is refused while connected.
        assertEquals(main.getString(R.string.timer_while_running), ShadowToast.getTextOfLatestToast());

        // Moving 59 s back and idling 1 s keeps the connection just under the one-minute timer, so
        // lastConnectTime stays unchanged. Moving 2 s more and idling 3 s passes the timer, and
        // the new connect changes lastConnectTime.
        home.lastConnectTime -= 59000;
        long firstConnect = home.lastConnectTime;
        idle(1);
        assertEquals(firstConnect, home.lastConnectTime);
        home.lastConnectTime -= 2000;
        idle(3);
        TestApi.await(() -> home.viewModel.running.getValue() && home.lastConnectTime != firstConnect);
    }
}
