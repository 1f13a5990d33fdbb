/*
 * Builds a tabbed screen on top of BaseKCActivity: a subclass supplies the view model, layout id,
 * tab titles, fragments, TabLayout and ViewPager, and the delegate returned below wires them
 * together. BaseActivity.onCreate calls this delegate's init after initView, so getTabLayout and
 * getViewPager can rely on views set up there. The activity also registers itself as the pager's
 * page-change listener.
 */
package com.galtabex.library.common

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import com.galtabex.library.R
import com.galtabex.library.ui.BaseActivity
import com.galtabex.library.ui.BaseKCActivity
import com.galtabex.library.viewmodel.ActivityViewModel

/**
 * Tab的父类
 *
 * @param T 数据模型
 */
abstract class AbsTabActivity<D, T : ActivityViewModel<out AppCompatActivity, D>> : BaseKCActivity<D, T>(), ViewPager.OnPageChangeListener {

    /**
     * Created in the delegate's init and null until then.
     */
    private var mViewPagerAdapter: AbsTabViewPagerAdapter? = null

    private var mTitleLsts: Array<String> = arrayOf()

    /**
     * Starts empty and is filled only by addFragments during init, before the adapter receives it.
     */
    private var mFragments = ArrayList<Fragment>()

    /**
     * 创建数据模型
     */
    abstract fun createSelfViewModel(): T

    /**
     * 获取TabLayoutId
     */
    abstract fun getTabLayoutId(): Int


    /**
     * BaseActivity.onCreate calls createViewModel first and init later, after initView has run.
     */
    override fun createActivityDelegate(): BaseActivity.ActivityDelegate<T> {
        return object : BaseActivity.ActivityDelegate<T> {
            override fun createViewModel(): T {
                return createSelfViewModel()
            }

            override fun getContentId(): Int {
                return getTabLayoutId()
            }

            override fun init(savedInstanceState: Bundle?) {
                // Titles and fragments must both be ready here, because the adapter is built from
                // them on the next steps.
                mTitleLsts = createTitleLsts()
                addFragments(mFragments)

                // 初始化ViewPager的相关属性
                mViewPagerAdapter = AbsTabViewPagerAdapter(supportFragmentManager, mTitleLsts, mFragments)
                getViewPager().adapter = mViewPagerAdapter
                // The ViewPager keeps this many pages on each side of the current one; the default
                // is 2.
                getViewPager().offscreenPageLimit = setMaxPageLimit()
                // Because the activity itself is the listener, a subclass that overrides the three
                // page callbacks below reacts to page changes.
                getViewPager().addOnPageChangeListener(this@AbsTabActivity)

                getTabLayout().tabMode = setTabMode()
                getTabLayout().setupWithViewPager(getViewPager())
                getTabLayout().setTabsFromPagerAdapter(mViewPagerAdapter)
                // A height of 0 plus a transparent colour hides the selected-tab indicator.
                getTabLayout().setSelectedTabIndicatorHeight(0)
                getTabLayout().setSelectedTabIndicatorColor(resources.getColor(R.color.transparent))

                // 自定义的TapViewLayout 设定
                if (hasCustomTabView()) {
                    setCustomTabView()
                }
                // This runs last, so the subclass sees a fully wired pager and tab layout.
                initSelfView()
            }

        }
    }

    abstract fun createTitleLsts(): Array<String>

    /**
     * 添加 Fragments
     */
    abstract fun addFragments(fragments: ArrayList<Fragment>)

    /**
     * ViewPager 预加载的页数
     */
    open fun setMaxPageLimit(): Int = 2

    open fun setTabMode(): Int = TabLayout.MODE_FIXED

    /**
     * 子类在 Tab 初始化完成后初始化自身的 View
     */
    open fun initSelfView() {

    }

    /**
     * 子类需要重载这个方法,从而去自定义TabView
     */
    open fun hasCustomTabView(): Boolean = false

    /**
     * 设定每个页面自定义的TabView
     */
    open fun setCustomTabView() {
    }

    /**
     * Left empty here; override members stay open, so subclasses may override these callbacks.
     */
    override fun onPageScrollStateChanged(state: Int) {
        //ignore
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        //ignore
    }

    override fun onPageSelected(position: Int) {
        //ignore
    }

    abstract fun getTabLayout(): TabLayout

    abstract fun getViewPager(): ViewPager
}
