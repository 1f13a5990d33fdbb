// Stand-in for the AndroidPdfViewer library (not served): told the page count once a file opens.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
