/*
 * Sign-in screen. The credentials are saved into the shared MMKV store first, because login()
 * builds its form from the store rather than from the edit boxes. When the screen starts, it fills
 * in the last user name. If both a user name and a password are stored, it also signs in again
 * without a press. LoginCallback gets 0 for a pressed sign-in and 1 for the silent one.
 */
package com.velvovia.ipproxy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.proxy.ui.LoginCallback;
import app.proxy.ui.LoginInitRunnable;

import b2.FragmentHost;

import com.tencent.mmkv.MMKV;

import databinding.LoginActivityBinding;

import http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/** The app's start: signs in with a user name and password, or silently with the stored ones. */
public class LoginActivity extends FragmentHost {
    public MMKV prefs;
    public LoginActivityBinding binding;

    public static String getLoginInfo(Context context) {
        MMKV prefs = MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE);
        // Uses "--" for a missing uid or oaid, so the text is always complete.
        return context.getString(R.string.login_info, prefs.decodeString("uid", "--"), prefs.decodeString("oaid", "--"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE);
        binding = LoginActivityBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        binding.userNameEdit.setText(prefs.decodeString("user_name", ""));
        binding.loginButton.setOnClickListener(v -> {
            // Must come before login(), which reads these values back from the store.
            prefs.putString("user_name", binding.userNameEdit.getText().toString());
            prefs.putString("password", binding.passwordEdit.getText().toString());
            // Disabled so that a second press cannot send another request while this one is out.
            binding.loginButton.setEnabled(false);
            login(new LoginCallback(this, 0));
        });
        // Called from onCreate on the main thread, so runOnUiThread runs it at once, before the
        // silent sign-in below.
        runOnUiThread(new LoginInitRunnable(this, 0));
        // Both values must be non-empty; a stored user name alone does not trigger a silent
        // sign-in.
        if (!TextUtils.isEmpty(prefs.decodeString("user_name")) && !TextUtils.isEmpty(prefs.decodeString("password"))) {
            login(new LoginCallback(this, 1));
        }
    }

    private void login(LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_name", prefs.decodeString("user_name", ""));
        params.put("password", prefs.decodeString("password", ""));
        params.put("oaid", prefs.decodeString("oaid", ""));
        // The reply comes to the callback on HttpClient's worker thread.
        HttpClient.post("login", params, callback);
    }
}
