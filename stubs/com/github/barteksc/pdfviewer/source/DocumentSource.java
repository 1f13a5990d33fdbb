// Stand-in for the AndroidPdfViewer library (not served): where a document's bytes come from.
package com.github.barteksc.pdfviewer.source;

import android.content.Context;

import java.io.IOException;

public interface DocumentSource {

    byte[] read(Context context) throws IOException;
}
