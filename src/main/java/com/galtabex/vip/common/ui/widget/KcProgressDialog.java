/*
 * Builds a progress dialog from the dialog_progress_layout layout, with an optional message and
 * background. The Builder collects settings, and create() applies them all at once, so setters
 * called after create() do not affect a dialog already returned. The dialog cannot be closed with
 * the back key or by touching outside it, so the code that shows it must also dismiss it.
 */
package com.galtabex.vip.common.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galtabex.common.util.DensityUtil;
import com.galtabex.vip.R;

public class KcProgressDialog extends Dialog {

    public KcProgressDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {

        private Context context;
        private String message;
        private int resBackground;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Sizes the window from the message: 80dp wide with no message and 180dp with one, with
         * the height wrapping the content. The message view is hidden when the message is null or
         * empty.
         */
        public KcProgressDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final KcProgressDialog dialog = new KcProgressDialog(context,
                    R.style.Dialog);
            Window window = dialog.getWindow();
            // Clears the decor view's padding so the inflated layout is not inset inside the
            // window width set below.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = TextUtils.isEmpty(message) ? DensityUtil.dp2px(context, 80.0F) : DensityUtil.dp2px(context, 180.0F);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            View layout = inflater.inflate(R.layout.dialog_progress_layout, null);
            if (!TextUtils.isEmpty(message)) {
                ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            }
            layout.findViewById(R.id.dialog_message).setVisibility(
                    !TextUtils.isEmpty(message) ? View.VISIBLE : View.GONE);
            // a negative value clears the background, a positive one is a resource id
			if (resBackground < 0)
				layout.setBackgroundColor(0);
			else if (resBackground > 0)
				layout.setBackgroundResource(resBackground);

            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // Resolves the string resource through the context at the moment of the call, not when
            // the dialog is created.
            this.message = (String) context.getText(message);
            return this;
        }
        /**
         * Set the resources background
         */
        public Builder setBackground(int resources) {
            if (resources == -1 || resources > 0) {
                this.resBackground = resources;
            }
            return this;
        }

    }

}
