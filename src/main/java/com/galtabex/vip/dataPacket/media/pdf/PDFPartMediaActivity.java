/*
 * Shows a PDF in the layout's pdfView, or only the error state when the presenter says the file is
 * not ready. The activity delegate supplies the layout and a presenter built on this activity, and
 * then stores the binding. Once the binding is stored, it sets the header title and calls loadPdf.
 * loadPdf wires the viewer's listeners: they show the page counter, set or clear the binding's
 * error flag and send a "PdfReader" event tagged Success or Fail. onDestroy recycles the viewer.
 */
package com.galtabex.vip.dataPacket.media.pdf;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.dataPacket.media.MediaView;
import com.galtabex.vip.databinding.ActyMediaPdfLayoutBinding;

public class PDFPartMediaActivity extends BaseDatabindingActivity<PDFPartMediaPresenter> implements MediaView<PDFPartMediaPresenter> {
    /**
     * Stays null until finishCreateDataBinding assigns it, so getBinding returns null before then.
     */
    private ActyMediaPdfLayoutBinding binding;

    public ActyMediaPdfLayoutBinding getBinding() {
        return binding;
    }

    @Override
    protected ActivityDelegate<PDFPartMediaPresenter> createActivityDelegate() {
        return new ActivityDelegate<PDFPartMediaPresenter>() {

            @Override
            public int getContentLayout() {
                return R.layout.acty_media_pdf_layout;
            }

            @Override
            public PDFPartMediaPresenter createPresenter() {
                return newPresenter();
            }

            public PDFPartMediaPresenter newPresenter() {
                return new PDFPartMediaPresenter(PDFPartMediaActivity.this);
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                // The binding has to be stored before loadPdf, because loadPdf and all its
                // listeners reach the view through getBinding.
                PDFPartMediaActivity.this.binding = (ActyMediaPdfLayoutBinding) binding;
                // When the file is not ready, no title is set and the viewer is never loaded; only
                // the error flag turns on.
                if (getPresenter().isFileReady()) {
                    setHeaderTitle(getPresenter().getTitle());
                    loadPdf();
                } else {
                    getBinding().setShowError(true);
                }

            }
        };
    }

    /**
     * Loads from the presenter's source with vertical swiping, double tap, no annotations, no
     * password and no scroll handle, starting on the first page.
     */
    private void loadPdf() {
        getBinding().pdfView.useBestQuality(true);
        // Only the listeners attached here are relied on: load success, page change and error.
        getBinding().pdfView.fromSource(getPresenter().getPdfSource())
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // The page counter is only made visible once loading succeeds, so a failed
                        // load never shows it.
                        getBinding().pageText.setVisibility(View.VISIBLE);
                        getBinding().setShowError(false);
                        showNormalPage();
                        onEvent("PdfReader","Success");
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // The viewer's page index starts at zero, so the first page of a 12-page
                        // file reads "1/12".
                        getBinding().pageText.setText((page + 1) + "/" + pageCount);
                    }
                })
                .onPageScroll(new OnPageScrollListener() {
                    @Override
                    public void onPageScrolled(int page, float offset) {

                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // Both the success and the error path call showNormalPage, and only the
                        // error path then turns the error flag on.
                        showNormalPage();
                        getBinding().setShowError(true);
                        onEvent("PdfReader","Fail");

                    }
                })
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is only released when it is not recycled yet, so it is not released a second
        // time.
        if (!getBinding().pdfView.isRecycled()) {
            getBinding().pdfView.recycle();
        }
    }
}
