/*
 * Finds the ViewPager of an Activity's content again on every read.
 */
package kotlinx.android.synthetic.main.full_image_activity

import android.app.Activity
import android.support.v4.view.ViewPager
import com.galtabex.vip.R

val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
