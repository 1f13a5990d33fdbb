/*
 * Shows one VIP class as a page with a single tab: the header holds the class name and expiry, and
 * a VipClassFragment shows the course system. The view model comes from VipClassViewModelFactory,
 * and initSelfView shows the loading page, then observes two streams: the class data and a failure
 * signal. Data fills the header and every attached VipClassFragment, then shows the content; a
 * failure shows an error page whose retry calls getClassData again. className, set from the data,
 * is what showTitle puts in the title bar.
 */
package com.galtabex.vip.new11.vipClass.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.galtabex.common.util.DateUtil
import com.galtabex.common.util.DensityUtil
import com.galtabex.common.util.PriceSpanHelper
import com.galtabex.library.common.AbsTabActivity
import com.galtabex.library.ui.TitleInfo
import com.galtabex.vip.KcApplication
import com.galtabex.vip.R
import com.galtabex.vip.kotlin.common.CoordinatorLayoutTitleInterface
import com.galtabex.vip.new11.vipClass.bean.VipClassBean
import com.galtabex.vip.new11.vipClass.vm.VipClassViewModel
import com.galtabex.vip.new11.vipClass.vm.VipClassViewModelFactory
import java.text.SimpleDateFormat

class VipClassActivity : AbsTabActivity<VipClassBean,VipClassViewModel>(),CoordinatorLayoutTitleInterface {
    override fun createSelfViewModel(): VipClassViewModel {
        // ViewModelProviders keeps one instance per activity, so the factory runs only when none
        // exists yet and later calls get the same view model.
        return ViewModelProviders.of(this@VipClassActivity, VipClassViewModelFactory(this@VipClassActivity))
                .get(VipClassViewModel::class.java)
    }

    override fun initSelfView() {
        super.initSelfView()
        showLoadingPage() //显示加载页面
        // On each data update the header is filled, then the fragments get the data, then the
        // title is reset and the content page shown.
        getViewModel().getLiveData().observe(this, object :Observer<VipClassBean> {
            override fun onChanged(t: VipClassBean?) {
                if (t != null) {
                    className = t.title
                    findViewById<TextView>(R.id.vip_class_name).text = className

                    // An expirationDate of 0 means no expiry, and both the date line and the
                    // remaining-days line are hidden.
                    if (t.expirationDate == 0L) {
                        findViewById<TextView>(R.id.vip_class_expiration).visibility = getViewGone()
                        findViewById<TextView>(R.id.vip_class_day).visibility = getViewGone()
                    }else {
                        // The Long goes to SimpleDateFormat as epoch milliseconds and is shown in
                        // the default time zone as yyyy.MM.dd, followed by the 到期 suffix.
                        findViewById<TextView>(R.id.vip_class_expiration).text = SimpleDateFormat("yyyy.MM.dd").format(t.expirationDate) + "到期"


                        // The base text is set first, then two spans are appended in order: the
                        // day count from DateUtil.getRemainingDays at 14sp in the expire-day
                        // color, then the unit 天 at 13sp in gray.
                        findViewById<TextView>(R.id.vip_class_day).text = "距离到期还有"
                        val daysColor: Int = resources.getColor(R.color.frag_lesson_info_expire_day_bg)
                        PriceSpanHelper.appendSpan(findViewById<TextView>(R.id.vip_class_day), daysColor, DensityUtil.sp2px(KcApplication.instance.getAppContext(), 14f), DateUtil.getRemainingDays(t.expirationDate))
                        val unitColor: Int = resources.getColor(R.color.gray_cc)
                        PriceSpanHelper.appendSpan(findViewById<TextView>(R.id.vip_class_day), unitColor, DensityUtil.sp2px(KcApplication.instance.getAppContext(), 13f), "天")
                    }

                    // Only fragments already attached to supportFragmentManager receive the data,
                    // and a null courseSystem leaves them unchanged.
                    for (fragment in supportFragmentManager.fragments) {
                        if (fragment is VipClassFragment) {
                            t.courseSystem?.run {
                                fragment.updateData(this)
                            }

                        }
                    }

                }

                // These steps run even when the data is null, so a null value still ends loading
                // and logs a Success event.
                modifyTitleInfo()
                showContentPage()

                onEvent("MyCourseTab_ClassPage_loadDefaultResult","Success")
            }
        })

        getViewModel().classDataFailLiveData.observe(this, object :Observer<Int>{
            // The Int value is not read: any emission shows the error page.
            override fun onChanged(t: Int?) {
                // Retry switches to the loading page before reloading, so a second error can show
                // the error page again.
                showErrorPage(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        showLoadingPage()
                        getViewModel().getClassData()
                        onEvent("MyCourseTab_ClassPage_LoadFail_ClickReloadButton")
                    }
                })
                // With no class data, the title falls back to the title extra of the launching
                // intent.
                modifyTitle(getClassTitle())
                onEvent("MyCourseTab_ClassPage_loadDefaultResult","Error")
            }
        })
    }

    private val tabName = "课程体系"

    /**
     * Null until data arrives; showTitle then shows an empty title.
     */
    private var className: String? = null

    /**
     * Reads null when the launching intent lacks the extra, as getClassIdFromIntent does for
     * class_id.
     */
    fun getClassTitle():String? {
        return intent.getStringExtra("title")
    }

    fun getClassIdFromIntent():String? {
        return intent.getStringExtra("class_id")
    }




    override fun getTabLayoutId(): Int {
        return R.layout.activity_vip_class_layout
    }

    override fun createTitleLsts(): Array<String> {
        return arrayOf(tabName)
    }


    override fun addFragments(fragments: ArrayList<Fragment>) {
        fragments.add(VipClassFragment())
    }

    override fun getTabLayout(): TabLayout {
        return findViewById<TabLayout>(R.id.vip_class_tablayout)
    }

    override fun getViewPager(): ViewPager {
        return findViewById<ViewPager>(R.id.vip_class_viewpager)
    }

    override fun setNewTitleInfo(titleInfo: TitleInfo): TitleInfo {
        return titleInfo
    }

    override fun setTabMode(): Int {
        return TabLayout.MODE_FIXED
    }

    override fun hasCustomTabView(): Boolean {
        return true
    }

    override fun setCustomTabView() {
        super.setCustomTabView()
        // Position 0 is the only tab, matching the single title from createTitleLsts and the
        // single fragment from addFragments.
        setCustomTabViewByPosition(0, tabName)
    }

    private fun setCustomTabViewByPosition(position: Int, text: String) {
        // Inflated against the tab layout with attachToRoot false, so the parent supplies layout
        // params while setCustomView does the attaching. The selected marker is made visible at
        // once because there is only one tab, and if getTabAt returns null the tab is left
        // unchanged.
        val customTabView = LayoutInflater.from(this).
                    inflate(R.layout.activity_vip_login_custom_tab_view, getTabLayout(), false)
        customTabView.findViewById<TextView>(R.id.vip_login_custom_txt).text = text
        customTabView.findViewById<TextView>(R.id.vip_login_custom_txt).setTextColor(resources.getColor(R.color.golden2))
        customTabView.findViewById<View>(R.id.vip_login_tab_selected).visibility = getViewVisible()
        getTabLayout().getTabAt(position)?.setCustomView(customTabView)
    }

    /**
     * Hiding resets the title through modifyTitleInfo, while showTitle writes className back.
     */
    override fun hideTitle() {
       modifyTitleInfo()
    }

    override fun showTitle() {
        modifyTitle(className)
    }

    override fun onBackPressed() {
        // The event is logged before super, which finishes the page.
        onEvent("MyCourseTab_ClassPage_ClickBackButton")
        super.onBackPressed()
    }

    override fun createFinishClickListener(): View.OnClickListener {
        return object : View.OnClickListener{
            override fun onClick(v: View?) {
                onEvent("MyCourseTab_ClassPage_ClickBackButton")
                finish()
            }

        }
    }

    private var viewCache:HashMap<Int,View>? = null

    /**
     * Same lazy map as in SettingActivity: created on the first call and filled by findViewById on
     * each miss. A null result is stored and searched again on the next call.
     */
    override fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }

        var result:View? = viewCache?.get(id)
        if (result == null) {
            result = findViewById(id)
            viewCache?.put(id,result)
        }

        return result
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
