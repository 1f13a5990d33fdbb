// Stand-in for the AndroidPdfViewer library (not served): told the zero-based page shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
