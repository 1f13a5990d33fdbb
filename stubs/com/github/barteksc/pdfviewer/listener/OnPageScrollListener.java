// Stand-in for the AndroidPdfViewer library (not served): told how far the pages are scrolled.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {

    void onPageScrolled(int page, float positionOffset);
}
