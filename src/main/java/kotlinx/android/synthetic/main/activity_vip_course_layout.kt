/*
 * Extension properties on any Activity for the views of the VIP course layout; each read calls
 * findViewById again, so nothing is cached and the lookup finds them only once the activity has
 * set a layout with these ids.
 */
package kotlinx.android.synthetic.main.activity_vip_course_layout

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.galtabex.vip.R
import com.galtabex.vip.new11.vipCourse.ui.CourseProgressView

val Activity.vip_class_detail_name: TextView get() = findViewById(R.id.vip_class_detail_name)
/**
 * The three CourseProgressView properties differ only in the id they look up.
 */
val Activity.vip_class_detail_teacher_progress: CourseProgressView get() = findViewById(R.id.vip_class_detail_teacher_progress)
val Activity.vip_class_detail_learned_progress: CourseProgressView get() = findViewById(R.id.vip_class_detail_learned_progress)
val Activity.vip_class_detail_class_progress: CourseProgressView get() = findViewById(R.id.vip_class_detail_class_progress)
val Activity.vip_class_detail_tablayout: TabLayout get() = findViewById(R.id.vip_class_detail_tablayout)
val Activity.vip_class_detail_viewpager: ViewPager get() = findViewById(R.id.vip_class_detail_viewpager)
