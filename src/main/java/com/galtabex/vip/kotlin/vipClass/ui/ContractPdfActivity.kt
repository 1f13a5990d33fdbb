/*
 * Shows a PDF for review: the launching intent's "url" extra is handed to a PdfReviewFragment,
 * which init places in the container view. The activity serves as its own delegate and inflates
 * its layout by resource id rather than through data binding.
 */
package com.galtabex.vip.kotlin.vipClass.ui

import android.os.Bundle
import com.galtabex.library.ui.BaseActivity
import com.galtabex.library.ui.BaseKCActivity
import com.galtabex.library.ui.TitleInfo
import com.galtabex.vip.R
import com.galtabex.vip.kotlin.vipClass.vm.ContractViewModel
import com.galtabex.vip.reviewpdf.ui.PdfReviewFragment

class ContractPdfActivity : BaseKCActivity<String, ContractViewModel>(),
    BaseActivity.ActivityDelegate<ContractViewModel> {

    override fun createActivityDelegate(): ContractPdfActivity {
        return this
    }

    override fun isDatabindingInflate(): Boolean = false

    override fun getContentId(): Int {
        return R.layout.contract_pdf_activity
    }

    override fun createViewModel() = ContractViewModel(this)

    /**
     * Read lazily on first use in init; null if the intent has no "url" extra.
     */
    private val pdfUrl by lazy {
        intent.getStringExtra("url")
    }

    override fun init(savedInstanceState: Bundle?) {
        showContentPage()
        modifyTitle("协议签署")
        updateTitleInfo()
        // Only add the PDF fragment if one isn't already attached (e.g. after recreation)
        val existFragment = supportFragmentManager.findFragmentById(R.id.container)
        // A null lookup also fails the `is` check, so a first launch adds the fragment.
        if(existFragment !is PdfReviewFragment){
            val ftransaction = supportFragmentManager.beginTransaction()
            ftransaction.add(R.id.container,
                PdfReviewFragment.PdfReviewFragmentFactory.newInstance(pdfUrl, false)
            )
            ftransaction.commit()
        }
    }

    /**
     * Returns the given title info unchanged.
     */
    override fun setNewTitleInfo(titleInfo: TitleInfo) = titleInfo
}
