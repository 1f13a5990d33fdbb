/*
 * Gives the PDF screen its part's file: readiness is delegated to the parent presenter's isReady,
 * and getPdfSource wraps the part's stored path.
 */
package com.galtabex.vip.dataPacket.media.pdf;

import com.galtabex.vip.dataPacket.media.PartMediaPresenter;
import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.github.barteksc.pdfviewer.source.FileSource;

import java.io.File;

/**
 * The part's PDF file, for the PDF view.
 */
public class PDFPartMediaPresenter extends PartMediaPresenter {

    public PDFPartMediaPresenter(PDFPartMediaActivity view) {
        super(view);
    }

    public boolean isFileReady() {
        return isReady();
    }

    public DocumentSource getPdfSource() {
        // Builds a new FileSource on each call from part.getFilePath().
        return new FileSource(new File(part.getFilePath()));
    }
}
