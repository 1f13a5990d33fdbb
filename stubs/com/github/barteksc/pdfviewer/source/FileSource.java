// Stand-in for the AndroidPdfViewer library (not served): a document read from a local file.
package com.github.barteksc.pdfviewer.source;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileSource implements DocumentSource {

    private final File file;

    public FileSource(File file) {
        this.file = file;
    }

    @Override
    public byte[] read(Context context) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
