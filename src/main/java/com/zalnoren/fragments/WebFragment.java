package com.zalnoren.fragments;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnoren.library.R;

/**
 * A web page inside the app, under a title of its own.
 */
public class WebFragment extends BaseFragment
{
    private String website;
    private String customTitle;

    public void setWebsite(String value)
    {
        this.website = value;
    }

    public void setCustomTitle(String value)
    {
        this.customTitle = value;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        WebView webView = this.getView().findViewById(R.id.webview);
        // Links stay inside this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(this.website);
    }

    @Override
    public int getDetailView()
    {
        return R.layout.web;
    }

    @Override
    public String getTitle()
    {
        return this.customTitle;
    }
}
