/*
 * Inflates the sign-in screen and finds its user name box, password box and login button once, for
 * use by LoginActivity. The layout root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velvovia.ipproxy.R;

public final class LoginActivityBinding {
    public final LinearLayout rootView;
    public final EditText userNameEdit;
    public final EditText passwordEdit;
    public final Button loginButton;

    /**
     * Any id missing from activity_login leaves its field null.
     */
    public LoginActivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        userNameEdit = rootView.findViewById(R.id.user_name_edit);
        passwordEdit = rootView.findViewById(R.id.password_edit);
        loginButton = rootView.findViewById(R.id.login_button);
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is not attached at this point; the step below adds it only when asked.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // Needs a non-null parent; LoginActivity passes null and false, so this branch is not
            // taken there.
            parent.addView(root);
        }
        // Casting fails if the layout root is not a LinearLayout.
        return new LoginActivityBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
