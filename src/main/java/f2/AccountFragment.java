/*
 * Builds the account screen from view binding and MMKV. It shows the stored user name, the time
 * left until a stored cutoff timestamp and the login info, then routes every tap through one
 * onClick. A tap can open the per-app proxy screen, a logout confirmation dialog, an upgrade
 * check, a web login page, a support link or a payment page. Web and payment pages all go through
 * openBrowser into BrowserActivity. The kv field is only assigned in onCreateView, so onClick
 * depends on the view having been created first.
 */
package f2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b2.BaseFragment;
import b2.FragmentHost;
import c2.AccountFragmentBinding;
import d2.AlertDialog;
import app.proxy.ui.ClickHandler;

import com.tencent.mmkv.MMKV;
import com.velvovia.ipproxy.AppProxyActivity;
import com.velvovia.ipproxy.BrowserActivity;
import com.velvovia.ipproxy.LoginActivity;
import com.velvovia.ipproxy.R;

import java.util.Locale;

public class AccountFragment extends BaseFragment implements View.OnClickListener {
    public AccountFragment(FragmentHost host)
    {
        super(host);
    }
    @Override
    public void onClick(final View touch) {
        // Each branch compares the tapped view with one bound view. Anything unmatched falls to
        // the final else, which ignores every view except the two payment buttons.
        if(binding.proxyLayout.equals(touch)){
            startActivity(new Intent(activity, AppProxyActivity.class));
        }else if(binding.dialogLayout.equals(touch)){
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.binding.titleText.setText(getString(R.string.logout_confirm));
            // The positive action is handed to a ClickHandler built around this fragment.
            builder.setPositiveButton (null,new ClickHandler(this));
            builder.create().show();
        }else if(binding.upgradeLayout.equals(touch)){
            com.tencent.bugly.beta.Beta.checkUpgrade(true,false);
        }else if(binding.loginLayout.equals(touch)){
            // Reads the stored password and user name from kv and Base64-encodes the password
            // without line breaks. It then URL-encodes both before formatting them into the login
            // query string that is opened in BrowserActivity.
            String en=kv.decodeString("password");
            en=Base64.encodeToString(en.getBytes(),Base64.NO_WRAP);
            final String url= String.format(Locale.ENGLISH,"https://www.proxyvendor.example/iplogin.aspx?LoginName=%1s&LoginPassword=XQ%2s&url=Product.aspx",Uri.encode(kv.decodeString("user_name")),Uri.encode(en));
            openBrowser(getString(R.string.web_login),url);
        }else if(binding.serviceLayout.equals(touch)){
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse("https://admin.qidian.qq.com/template/blue/mp/menu/qr-code-jump-market.html?linkType=0&env=ol&kfuin=YOUR_KFUIN&fid=452&key=YOUR_KEY&cate=1&source=&isLBS=&isCustomEntry=&type=16&ftype=1&_type=wpa&qidian=true");
            intent.setData(uri);
            startActivity(intent);
        }else{
            String name;
            String url;
            if(binding.alipayButton.equals(touch)){
                name="支付宝支付";
                url="https://qr.alipay.com/YOUR_PAYMENT_CODE";
            }else if(binding.wechatButton.equals(touch)){
                name="微信支付";    
                url="wxp://YOUR_PAYMENT_CODE";
            }else
                return;
            openBrowser(name,url);
        }
    }

    /**
     * Passes the page title and URL as extras; the flags start BrowserActivity in a new task and
     * keep it out of the recents list.
     */
    public final void openBrowser(String name,String url)
    {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("url",url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    public MMKV kv;
    public AccountFragmentBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        binding=AccountFragmentBinding.inflate(inflater,null,false);
        binding.wechatButton.setOnClickListener(this);
        binding.alipayButton.setOnClickListener(this);
        binding.loginLayout.setOnClickListener(this);
        binding.proxyLayout.setOnClickListener(this);
        binding.serviceLayout.setOnClickListener(this);
        binding.upgradeLayout.setOnClickListener(this);
        binding.dialogLayout.setOnClickListener(this);
        // Opens the same "MAIN" store in multi-process mode that MainFragment uses, so both
        // screens read the same user name and cutoff values.
        kv=MMKV.mmkvWithID("MAIN",MMKV.MULTI_PROCESS_MODE);
        binding.userNameText.setText(kv.decodeString("user_name",getString(R.string.default_user_name)));
        // cutoff is an epoch-millisecond deadline, so after subtracting now it holds the
        // milliseconds remaining. A value of zero or less shows "--", and so does a missing key,
        // which defaults to 0.
        long cutoff=kv.decodeLong("cutoff",0L);
        long now=System.currentTimeMillis();
        cutoff-=now;
        if(cutoff<=0L){
            binding.remainingText.setText("--");
        }else{
            // Splits the remainder into whole days and leftover hours and drops the minutes; for
            // example, 129600000 ms gives 1 day and 12 hours.
            String message=String.format(Locale.ENGLISH,activity.getString(R.string.time_left)
                    ,cutoff/86400000,(cutoff%86400000)/3600000);
            binding.remainingText.setText(message);
        }
        binding.loginInfoText.setText(LoginActivity.getLoginInfo(activity));
        return binding.getRoot();
        }
}
