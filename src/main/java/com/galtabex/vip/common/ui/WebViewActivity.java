package com.galtabex.vip.common.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.galtabex.vip.R;
import com.galtabex.vip.databinding.ActyWebviewLayoutBinding;

/**
 * Shows the web page of the extra "url" under the title of the extra "title".
 */
public class WebViewActivity extends BaseDatabindingActivity<Void> {

    @Override
    protected ActivityDelegate<Void> createActivityDelegate() {
        return new ActivityDelegate<Void>() {
            @Override
            public int getContentLayout() {
                return R.layout.acty_webview_layout;
            }

            @Override
            public Void createPresenter() {
                // No presenter, so the base makes no lifecycle calls for one.
                return null;
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                // The title bar is already attached here, so the title shows at once.
                setHeaderTitle(getIntent().getStringExtra("title"));
                // The cast holds only while the layout is acty_webview_layout.
                ActyWebviewLayoutBinding webBinding = (ActyWebviewLayoutBinding) binding;
                // Links open in the same view rather than in a browser.
                webBinding.webView.setWebViewClient(new WebViewClient());
                webBinding.webView.loadUrl(getIntent().getStringExtra("url"));
            }
        };
    }
}
