/*
 * Exposes the web view screen's WebView, found once by id from the layout root.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;

import com.galtabex.vip.R;

/**
 * Binding of acty_webview_layout.
 */
public class ActyWebviewLayoutBinding extends ViewDataBinding {

    public final WebView webView;

    public ActyWebviewLayoutBinding(View root) {
        super(root);
        webView = root.findViewById(R.id.web_view);
    }
}
