/*
 * Shows one material packet passed in the launching intent: it puts the packet's name and intro in
 * the header and hosts a list fragment in the container. The download-all button asks the view
 * model whether downloading is allowed, then hands the work to the fragment. The view model's
 * all-downloading state sets the button's enabled flag and text color. Hiding and showing the
 * title switches between calling modifyTitle with no argument and with the packet name.
 */
package com.galtabex.vip.material.ui

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.TextView
import com.galtabex.library.ui.BaseActivity
import com.galtabex.library.ui.BaseKCActivity
import com.galtabex.library.ui.TitleInfo
import com.galtabex.vip.R
import com.galtabex.vip.kotlin.common.CoordinatorLayoutTitleInterface
import com.galtabex.vip.material.model.bean.MaterialPacketDb
import com.galtabex.vip.material.vm.MaterialViewModel

class MaterialListActivity : BaseKCActivity<String, MaterialViewModel>(), BaseActivity.ActivityDelegate<MaterialViewModel>, CoordinatorLayoutTitleInterface {


    override fun createActivityDelegate(): BaseActivity.ActivityDelegate<MaterialViewModel> {
        return this
    }

    override fun hideTitle() {
        modifyTitle()
    }

    override fun showTitle() {
        modifyTitle(packetName)
    }

    override fun createViewModel(): MaterialViewModel {
        return MaterialViewModel(this)
    }


    override fun getContentId(): Int {
        return R.layout.material_list_activity
    }

    override fun isDatabindingInflate(): Boolean {
        return false
    }

    public override fun init(savedInstanceState: Bundle?) {
        showContentPage()
        updateTitleInfo()
        findViewById<TextView>(R.id.material_detail_title).text = packetName
        findViewById<TextView>(R.id.tv_intro).text = packetIntro
        val fm = supportFragmentManager
        // A fragment the fragment manager restored, for example after the activity is recreated,
        // is reused so a second copy is not added; a new one is committed only when none exists.
        var fragment: Fragment? = fm.findFragmentById(R.id.fragment_container)
        if (fragment == null) {
            val transaction = fm.beginTransaction()
            fragment = MaterialListFragment.newInstance()
            transaction.replace(R.id.fragment_container, fragment)
            transaction.commit()
        }
        findViewById<TextView>(R.id.bt_download_all).setOnClickListener {
            // The listener captures the local fragment variable, which holds either the restored
            // or the newly created fragment.
            if (getViewModel().checkDownloadAllowed()) {
                (fragment as MaterialListFragment).downloadAll()
            }
        }
        // While downloading everything, the button is disabled and recolored
        getViewModel().getAllDownloadingState().observe(this, Observer { downloading ->
            if (downloading == null) {
                // Null states are ignored, so the button keeps its current state.
                return@Observer
            }
            findViewById<TextView>(R.id.bt_download_all).isEnabled = !downloading
            findViewById<TextView>(R.id.bt_download_all).setTextColor(resources.getColor(getViewModel().getDownloadAllTextColor(downloading)))
        })
    }

    private val packetName
        get() = materialPacket.name

    private val packetIntro
        get() = materialPacket.intro

    /**
     * Each access reads the "extra" serializable from the intent again and casts it; both
     * packetName and packetIntro go through this getter.
     */
    private val materialPacket: MaterialPacketDb
        get() = intent.getSerializableExtra("extra") as MaterialPacketDb

    fun onShowEmptyPage() {
    }

    override fun setNewTitleInfo(titleInfo: TitleInfo) = titleInfo
}
