package com.galtabex.vip.new11.vipClass.vm

import android.support.v4.app.Fragment
import com.galtabex.library.viewmodel.FragmentViewModel
import com.galtabex.vip.new11.vipClass.bean.CourseSystem
import com.galtabex.vip.new11.vipClass.ui.VipClassActivity

/** The course systems tab: its data comes from the class page. */
class VipClassFragmentViewModel(fragment: Fragment) : FragmentViewModel<VipClassActivity, List<CourseSystem>>(fragment)
