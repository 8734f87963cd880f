/*
 * Shows a titled page in a bound web view. The title and URL are fixed at construction, the view
 * is set up in onCreateView, and the URL is loaded on every resume, so returning to the fragment
 * reloads the page.
 */
package f2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b2.BaseFragment;
import b2.FragmentHost;
import c2.WebFragmentBinding;

public class WebFragment extends BaseFragment {
    
    public String title;
    public String url;

    public WebFragment(FragmentHost host,String title,String url) {
        super(host);
        this.url=url;
        this.title=title;
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the web view's history; returning false reports that there was no
        // earlier page and the back press was not consumed.
        if(binding.webView.canGoBack()){
            binding.webView.goBack();
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.webView.loadUrl(url);
    }

    public WebFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding=WebFragmentBinding.inflate(inflater, null, false);
        binding.titleText.setText(title);
        binding.webView.setupWebView(activity);
        return binding.getRoot();
    }
}
