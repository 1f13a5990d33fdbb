// Stand-in for the AndroidPdfViewer library (not served): told when a file cannot be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
