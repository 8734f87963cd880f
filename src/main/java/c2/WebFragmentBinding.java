/*
 * Inflates the web page layout and finds its title text and the app's own WebView. The layout root
 * must be a LinearLayout.
 */
package c2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovia.ipproxy.R;
import com.velvovia.ipproxy.webview.WebView;

public final class WebFragmentBinding {
    public final LinearLayout rootView;
    public final TextView titleText;
    public final WebView webView;

    public WebFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleText = rootView.findViewById(R.id.title_text);
        // The field is typed as the app's WebView class, so the layout must use that class for
        // web_view.
        webView = rootView.findViewById(R.id.web_view);
    }

    public static WebFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the root is added to parent below only when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Casting fails if the root of fragment_web is not a LinearLayout.
        return new WebFragmentBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
