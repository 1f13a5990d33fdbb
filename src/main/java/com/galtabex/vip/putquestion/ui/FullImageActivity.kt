/*
 * Shows a swipeable full-screen image gallery. launch packs the image list, the starting index and
 * the source flag into a bundle. onCreate reads them back from the intent and gives the ViewPager
 * one FullImageFragment per entry. The extra keys, including the "image_postion" spelling, must
 * match in both places.
 */
package com.galtabex.vip.putquestion.ui

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.galtabex.common.util.ActivityNavigator
import com.galtabex.library.utils.ScreenUtils
import com.galtabex.vip.R
import kotlinx.android.synthetic.main.full_image_activity.*

class FullImageActivity: AppCompatActivity() {
    var width = 0
    var height = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.full_image_activity)
        val size = ScreenUtils.getScreenSize(this)
        width = size.x
        height = size.y

        val images = intent.getStringArrayListExtra("image_list")
        val position = intent.getIntExtra("image_postion",0)
        // A missing "from_sd" extra defaults to true, so images load as local files.
        val fromSd = intent.getBooleanExtra("from_sd",true)
        val fragments = ArrayList<FullImageFragment>()
        images.forEach {
            fragments.add(FullImageFragment.newInstance(it,fromSd))
        }
        viewPager.adapter = ImagePagerAdapter(fragments,supportFragmentManager)
        // The pager already starts on index 0, so only other positions are set; position 3 opens
        // on the fourth image.
        if (position != 0) {
            viewPager.currentItem = position
        }
    }

    companion object {

        /**
         * fromSD: true loads a local file, false loads a remote image
         */
        fun launch(context: Context,images: List<String>, position: Int,fromSD: Boolean = true) {
            val bundle = Bundle()
            bundle.putInt("image_postion",position)
            // The list is copied into an ArrayList because putStringArrayList takes only that
            // type.
            bundle.putStringArrayList("image_list", ArrayList(images))
            bundle.putBoolean("from_sd",fromSD)
            ActivityNavigator.startActivity(context,FullImageActivity::class.java,bundle)
        }
    }
}
