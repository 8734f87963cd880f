/*
 * Shows a refused sign-in to the user as a long toast on the LoginActivity; the server reply
 * arrives already split into its parts.
 */
package app.proxy.ui;

import android.widget.Toast;

import com.velvovia.ipproxy.LoginActivity;

/** Shows the text of a refused sign-in ("ERR#text") to the user. */
public final class LoginFailedRunnable implements Runnable {
    public final LoginActivity activity;
    public final String[] parts;

    public LoginFailedRunnable(LoginActivity activity, String[] parts) {
        this.activity = activity;
        this.parts = parts;
    }

    @Override
    public void run() {
        // A reply split on "#", such as ["ERR", "bad password"], shows "bad password"; a reply
        // with only one part shows that part whole.
        Toast.makeText(activity, parts.length > 1 ? parts[1] : parts[0], Toast.LENGTH_LONG).show();
    }
}
