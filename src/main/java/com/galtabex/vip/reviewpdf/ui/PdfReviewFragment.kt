/*
 * The factory puts the url and a from-local flag into the arguments. onViewCreated() either shows
 * a local file at once or downloads the url into the cache first. show() loads the file into the
 * PDFView and keeps the page counter, or a failure text, in the page label.
 */
package com.galtabex.vip.reviewpdf.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtabex.vip.R
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.source.FileSource
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

/** Shows a PDF, a local file or one downloaded from its url first, with the page it is on. */
class PdfReviewFragment : Fragment() {

    object PdfReviewFragmentFactory {
        /**
         * When fromLocal is true the url is a file path; otherwise it is a download address.
         */
        fun newInstance(url: String?, fromLocal: Boolean): Fragment = PdfReviewFragment().apply {
            arguments = Bundle().apply { putString("url", url); putBoolean("from_local", fromLocal) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater?.inflate(R.layout.pdf_review_fragment, container, false)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are read without a null check, so the fragment must come from the factory.
        val url = arguments.getString("url")
        if (arguments.getBoolean("from_local")) {
            show(File(url))
            return
        }
        // The cache name comes from the url's hash, so the same url always maps to the same file.
        // setForceReDownload(true) downloads it again even when that file already exists.
        val file = File(context.cacheDir, "review_${url.hashCode()}.pdf")
        FileDownloader.getImpl().create(url).setPath(file.path).setForceReDownload(true).setListener(object : FileDownloadListener() {
            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
            override fun blockComplete(task: BaseDownloadTask?) {}
            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
            override fun warn(task: BaseDownloadTask?) {}
            // The download can finish after the fragment has left its activity; isAdded guards the
            // view and resources used by show().
            override fun completed(task: BaseDownloadTask?) {
                if (isAdded) show(file)
            }

            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                if (isAdded) pageText().setText(R.string.contract_pdf_fail)
            }
        }).start()
    }

    private fun show(file: File) {
        // onPageChange passes a zero-based page, hence page + 1. For example, the first of 12
        // pages is shown as 1 and 12.
        view!!.findViewById<PDFView>(R.id.pdf_view).fromSource(FileSource(file))
                .onPageChange { page, count -> pageText().text = resources.getString(R.string.contract_pdf_page, page + 1, count) }
                .onError { pageText().setText(R.string.contract_pdf_fail) }
                .load()
    }

    /**
     * Called only once the view exists; the !! throws otherwise.
     */
    private fun pageText() = view!!.findViewById<TextView>(R.id.pdf_page)
}
