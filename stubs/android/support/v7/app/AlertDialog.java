// Stand-in for android.support.v7.app.AlertDialog (not served): the platform AlertDialog, built
// with a theme and a custom view.
package android.support.v7.app;

import android.content.Context;
import android.view.View;

/**
 * Extends the platform AlertDialog, unlike the support class, which extends AppCompatDialog.
 */
public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context context;
        private final int themeResId;
        private View view;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public AlertDialog show() {
            AlertDialog dialog = new AlertDialog(context, themeResId);
            dialog.setView(view);
            dialog.show();
            return dialog;
        }
    }
}
