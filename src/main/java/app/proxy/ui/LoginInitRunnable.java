/*
 * Runnable for LoginActivity. Type 0 initialises the analytics SDK and requests the device
 * identifier, which is delivered to a LoginCallback. Any other type re-enables the login button.
 */
package app.proxy.ui;

import com.umeng.commonsdk.UMConfigure;
import com.velvovia.ipproxy.LoginActivity;

public final class LoginInitRunnable implements Runnable {
    public final LoginActivity activity;
    public final int type;

    public LoginInitRunnable(LoginActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                UMConfigure.init(activity, "YOUR_UMENG_APP_KEY", "default", 1, "");
                // Type 2 sends this callback's onResult to its default branch; here only onGetOaid
                // is used.
                UMConfigure.getOaid(activity, new LoginCallback(activity, 2));
                break;
            default:
                activity.binding.loginButton.setEnabled(true);
                break;
        }
    }
}
