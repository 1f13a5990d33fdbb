/*
 * Keeps the upload progress bar and its text private, so the binding changes both together through
 * setProgress.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * Binding of layout_popup_upload_progress; the layout shows the upload's percent.
 */
public class PopupProgressBinding extends ViewDataBinding {

    private final ProgressBar progressBar;
    private final TextView progressText;

    public PopupProgressBinding(View root) {
        super(root);
        progressBar = root.findViewById(R.id.upload_progress_bar);
        progressText = root.findViewById(R.id.upload_progress_text);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The same value feeds the feedback_uploading format string: with 40, the bar sits at 40
        // and 40 is formatted into the text.
        progressText.setText(progressText.getResources().getString(R.string.feedback_uploading, progress));
    }
}
