/*
 * Robolectric tests of the main screen's account page, covering the shown user and time left,
 * logout, web sign-in and the in-app browser's link handling. Each test starts from a fresh
 * sign-in through TestApi. accountPage reaches the page, and webOf reaches the shadow of the
 * browser's WebView.
 */
package com.velvovia.ipproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import androidx.viewpager2.widget.ViewPager2;

import f2.AccountFragment;
import f2.WebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        main = TestApi.signIn();
    }

    /**
     * Switching pages without smooth scrolling and then idling the looper makes the pager create
     * page 1 before fragments.get(1) is read.
     */
    private AccountFragment accountPage(MainActivity activity) {
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (AccountFragment) activity.fragments.get(1);
    }

    private static ShadowWebView webOf(BrowserActivity browser) {
        return shadowOf((android.webkit.WebView) ((WebFragment) browser.fragment).binding.webView.getView());
    }

    @Test
    public void accountShowsUserAndTimeLeft() {
        AccountFragment account = accountPage(main);
        assertEquals("demo", account.binding.userNameText.getText().toString());
        assertEquals("--", account.binding.remainingText.getText().toString());
        // 1001 is the uid stored at sign-in for the demo account.
        assertTrue(account.binding.loginInfoText.getText().toString().contains("1001"));

        // The cutoff is 3 days, 5 hours and one extra minute ahead. The minute leaves margin for
        // the time that passes before the new page reads the cutoff, so the text still reads
        // 3天5小时.
        account.kv.putLong("cutoff", System.currentTimeMillis() + 3 * 86400000L + 5 * 3600000L + 60000L);
        // A second MainActivity is built so the page is created after the cutoff is stored. The
        // first page showed "--" with the cutoff of 0 that sign-in stored.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("3天5小时", accountPage(again).binding.remainingText.getText().toString());
    }

    @Test
    public void logoutConfirmBlanksThePasswordAndOpensLogin() {
        AccountFragment account = accountPage(main);
        account.binding.dialogLayout.performClick();
        d2.AlertDialog dialog = (d2.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
        // Comparing with "" rather than null checks that the password was overwritten with an
        // empty string; MMKV decodes a missing key as null.
        assertEquals("", account.kv.decodeString("password"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void webLoginOpensTheBrowserOnTheBuiltUrlAndBackWalksItsHistory() {
        AccountFragment account = accountPage(main);
        account.kv.encode("password", "demo>>?"); // its Base64 form holds '+' and '='
        account.binding.loginLayout.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals(main.getString(R.string.web_login), ((WebFragment) browser.fragment).binding.titleText.getText().toString());
        Uri url = Uri.parse(webOf(browser).getLastLoadedUrl());
        // clearQuery keeps the scheme, host and path, so the page address is checked apart from
        // its parameters.
        assertEquals("https://www.proxyvendor.example/iplogin.aspx", url.buildUpon().clearQuery().build().toString());
        assertEquals("demo", url.getQueryParameter("LoginName"));
        // The expected value is "XQ" followed by the NO_WRAP Base64 of the raw password bytes.
        // getQueryParameter turns a bare '+' into a space, so this passes only if the URL carries
        // the '+' percent-encoded.
        assertEquals("XQ" + Base64.encodeToString("demo>>?".getBytes(), Base64.NO_WRAP), url.getQueryParameter("LoginPassword"));
        assertEquals("Product.aspx", url.getQueryParameter("url"));

        // the page loads, then the user follows a link
        webOf(browser).pushEntryToHistory(webOf(browser).getLastLoadedUrl());
        webOf(browser).pushEntryToHistory("https://www.proxyvendor.example/Product.aspx");
        // With two history entries, the first back press goes back inside the WebView and keeps
        // the activity open. The second, with nothing left to go back to, finishes it.
        browser.onBackPressed();
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void webViewOpensOtherSchemesOutsideAndLoadsHttpItself() {
        // The button starts a BrowserActivity intent. Robolectric does not launch it by itself, so
        // the next line builds the activity from that intent.
        accountPage(main).binding.alipayButton.performClick();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowWebView web = webOf(browser);
        android.webkit.WebView view = (android.webkit.WebView) ((WebFragment) browser.fragment).binding.webView.getView();

        // The client claims an intent: URL (returns true), yet no activity is started from it
        // here.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "intent://pay/#Intent;scheme=alipays;end"));
        assertEquals(null, shadowOf(browser).getNextStartedActivity());

        // The client also claims another non-http scheme and passes it on in an intent whose data
        // is the same URL.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "wxp://pay"));
        assertEquals("wxp://pay", shadowOf(browser).getNextStartedActivity().getDataString());

        // The client claims http too, but the WebView loads it itself instead of handing it to
        // another app.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://www.proxyvendor.example/next"));
        assertEquals("http://www.proxyvendor.example/next", web.getLastLoadedUrl());
        assertEquals(null, shadowOf(browser).getNextStartedActivity());
    }
}
