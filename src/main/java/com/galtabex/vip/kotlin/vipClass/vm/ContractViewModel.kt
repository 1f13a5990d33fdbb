package com.galtabex.vip.kotlin.vipClass.vm

import com.galtabex.library.viewmodel.ActivityViewModel
import com.galtabex.vip.kotlin.vipClass.ui.ContractPdfActivity

/** The agreement page's view model; the PDF fragment does the loading. */
class ContractViewModel(activity: ContractPdfActivity) : ActivityViewModel<ContractPdfActivity, String>(activity)
