/*
 * Holds the PDF screen's viewer, page counter text and error view. setShowError swaps the viewer
 * and the error view so that one of them is visible.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Binding of acty_media_pdf_layout: the PDF, its page counter, and the error view (showError).
 */
public class ActyMediaPdfLayoutBinding extends ViewDataBinding {

    public final PDFView pdfView;
    public final TextView pageText;
    public final View errorView;

    public ActyMediaPdfLayoutBinding(View root) {
        super(root);
        pdfView = root.findViewById(R.id.pdf_view);
        pageText = root.findViewById(R.id.page_text);
        errorView = root.findViewById(R.id.error_view);
    }

    public void setShowError(boolean showError) {
        // The two visibilities are always set opposite: true shows the error and hides the PDF,
        // and false does the reverse.
        errorView.setVisibility(showError ? View.VISIBLE : View.GONE);
        pdfView.setVisibility(showError ? View.GONE : View.VISIBLE);
    }
}
