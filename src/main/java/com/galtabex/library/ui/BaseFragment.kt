/*
 * Builds a dialog fragment's view from a fixed frame with loading, empty, error and content areas,
 * and forwards each lifecycle callback to a view model. A subclass supplies a FragmentDelegate
 * that names the content layout, creates the view model and receives the saved state. The view
 * model is made in onAttach and then follows the fragment from onCreate to onDestroy. In
 * onViewCreated the frame's areas feed a ViewDelegate, the delegate's content layout is added to
 * the content area and passed to initView, and the delegate's init runs last.
 */
package com.galtabex.library.ui

import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.galtabex.library.R
import com.galtabex.library.viewmodel.FragmentViewModel
import com.galtabex.vip.common.ui.widget.RotateImage

abstract class BaseFragment<D, out T : FragmentViewModel<AppCompatActivity, D>> : AppCompatDialogFragment() {
    abstract fun initView(view: View?)
    abstract fun createFragmentDelegate(): FragmentDelegate<out T>
    protected lateinit var mViewDelegate: ViewDelegate
    private lateinit var viewModel: T

    /**
     * Created while the fragment object is constructed, so it already exists when onAttach asks it
     * for the view model.
     */
    private var fragmentDelegate: FragmentDelegate<out T> = createFragmentDelegate()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Every later callback reads viewModel, so it must be set here, before onCreate.
        viewModel = fragmentDelegate.createViewModel()
        viewModel.onAttach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the returned view is what the fragment shows.
        val view = inflater?.inflate(R.layout.library_base_fragment_layout, null, false)
        viewModel.onCreateView()
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onViewCreated()
        // getCachedView searches the fragment's view, which is set once onCreateView has returned,
        // so these lookups work here but not earlier.
        mViewDelegate = ViewDelegate(activity,
                getCachedView(R.id.library_loading_view) as RotateImage,
                getCachedView(R.id.library_empty_view) as ConstraintLayout,
                getCachedView(R.id.library_error_view) as LinearLayout,
                getCachedView(R.id.library_content_view) as FrameLayout)
        mViewDelegate.init()
        val layoutInflater = LayoutInflater.from(activity)
        val contentView = layoutInflater.inflate(fragmentDelegate.getContentId(), null, false)
        (getCachedView(R.id.library_content_view) as FrameLayout).addView(contentView)
        initView(contentView)
        // Runs after initView, so the content views are already bound when the delegate gets the
        // saved state.
        fragmentDelegate.init(savedInstanceState)
    }

    fun getViewModel(): T {
        return viewModel
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onDestroyView()
        // Clearing lets lookups after a new onCreateView search the new view tree instead of
        // returning views from the old one.
        clearViewCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
    }

    /**
     * These three getters need onViewCreated to have run, because reading mViewDelegate before
     * that throws.
     */
    fun getViewGone(): Int {
        return mViewDelegate.getViewGone()
    }

    fun getViewInvisible(): Int {
        return mViewDelegate.getViewInvisible()
    }

    fun getViewVisible(): Int {
        return mViewDelegate.getViewVisible()
    }

    // Views looked up by id, kept until the fragment's view is destroyed.
    private var viewCache: HashMap<Int, View?>? = null

    open fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null counts as a miss, so an id with no view is looked up again on every call.
        var cached = viewCache!![id]
        if (cached == null) {
            cached = view?.findViewById(id)
            viewCache!![id] = cached
        }
        return cached
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    abstract class FragmentDelegate<T> {
        abstract fun getContentId(): Int
        abstract fun init(savedInstanceState: Bundle?)
        abstract fun createViewModel(): T
    }


}
