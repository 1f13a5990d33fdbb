// Stand-in for the AndroidPdfViewer library (not served): the scroll handle type; the stand-in
// viewer draws none.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
