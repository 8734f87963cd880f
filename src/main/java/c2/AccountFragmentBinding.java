/*
 * Inflates the account page layout and finds its two buttons and its texts once, so the fragment
 * can use them as fields. The layout root must be a LinearLayout, because inflate casts it to one.
 */
package c2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovia.ipproxy.R;

public final class AccountFragmentBinding {
    public final LinearLayout rootView;
    public final Button wechatButton;
    public final Button alipayButton;
    public final TextView loginLayout;
    public final TextView proxyLayout;
    public final TextView serviceLayout;
    public final TextView upgradeLayout;
    public final TextView dialogLayout;
    public final TextView userNameText;
    public final TextView remainingText;
    public final TextView loginInfoText;

    /**
     * Each lookup gives null if the layout has no view with that id.
     */
    public AccountFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        wechatButton = rootView.findViewById(R.id.wechat_button);
        alipayButton = rootView.findViewById(R.id.alipay_button);
        loginLayout = rootView.findViewById(R.id.login_layout);
        proxyLayout = rootView.findViewById(R.id.proxy_layout);
        serviceLayout = rootView.findViewById(R.id.service_layout);
        upgradeLayout = rootView.findViewById(R.id.upgrade_layout);
        dialogLayout = rootView.findViewById(R.id.dialog_layout);
        userNameText = rootView.findViewById(R.id.user_name_text);
        remainingText = rootView.findViewById(R.id.remaining_text);
        loginInfoText = rootView.findViewById(R.id.login_info_text);
    }

    public static AccountFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false, so the root takes its layout params from parent but
        // is not added to it; it is added below only on request.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        if (attachToParent) {
            // This branch needs a non-null parent, since a null parent cannot take the view.
            parent.addView(root);
        }
        // Throws ClassCastException if the root of fragment_account is not a LinearLayout.
        return new AccountFragmentBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
