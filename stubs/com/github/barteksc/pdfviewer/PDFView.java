// Stand-in for the AndroidPdfViewer library (a renderer that is not rebuilt): it draws no pages;
// it opens the document, counts its page objects and reports the count, the first page shown or
// the error to the listeners.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.source.DocumentSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private boolean recycled = true;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void useBestQuality(boolean bestQuality) {
    }

    public Configurator fromSource(DocumentSource source) {
        return new Configurator(source);
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
    }

    public class Configurator {

        private final DocumentSource source;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;

        Configurator(DocumentSource source) {
            this.source = source;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /**
         * Ignored here; the library uses the password to open encrypted documents.
         */
        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            return this;
        }

        /**
         * Works at once on the calling thread, counting page objects in the raw bytes instead of
         * rendering them; the library decodes in the background, reports loadComplete afterwards,
         * and throws IllegalStateException when loaded again without recycle, which this stub
         * never checks.
         */
        public void load() {
            int count = 0;
            try {
                String text = new String(source.read(getContext()), StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF")) {
                    throw new IOException("Not a PDF file");
                }
                Matcher matcher = PAGE.matcher(text);
                while (matcher.find()) {
                    count++;
                }
                if (count == 0) {
                    throw new IOException("No pages found");
                }
                recycled = false;
            } catch (IOException e) {
                if (onError != null) {
                    onError.onError(e);
                }
                return;
            }
            if (onLoad != null) {
                onLoad.loadComplete(count);
            }
            if (onPageChange != null) {
                onPageChange.onPageChanged(defaultPage, count);
            }
        }
    }
}
