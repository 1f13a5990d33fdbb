/*
 * A dialog with three buttons: two hand the choice to the given handler, and cancel closes it.
 */
package com.galtabex.vip.lesson.daylesson.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.galtabex.vip.R;

/**
 * Asks where to share: WeChat or Weibo.
 */
public class ShareDialog extends Dialog {

    public interface ShareHandler {
        void shareWechat();

        void shareWeibo();
    }

    public ShareDialog(Activity activity, final ShareHandler handler) {
        super(activity, R.style.Dialog);
        // The content view must be set before findViewById, which would otherwise find no buttons.
        setContentView(R.layout.dialog_share);
        findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share buttons leave the dialog open; closing it after sharing is up to the
                // handler.
                handler.shareWechat();
            }
        });
        findViewById(R.id.share_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.shareWeibo();
            }
        });
        findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
