/*
 * Screen that shows one web page inside a WebFragment, taking the title and url from its intent
 * extras.
 */
package com.velvovia.ipproxy;

import android.os.Bundle;

import app.proxy.ui.ClickHandler;

import b2.FragmentHost;

import f2.WebFragment;

/** Shows the web page of the intent's "title" and "url". */
public class BrowserActivity extends FragmentHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        findViewById(R.id.back_button).setOnClickListener(new ClickHandler(this));
        // Storing the fragment in the host's field makes back presses go to the WebFragment first.
        // An extra missing from the intent reaches it as null.
        fragment = new WebFragment(this, getIntent().getStringExtra("title"), getIntent().getStringExtra("url"));
        // The fragment is placed into fragment_container, replacing anything already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
