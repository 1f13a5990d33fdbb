/*
 * Finds vip_recyclerview in a Fragment's view; throws while the fragment has no view.
 */
package kotlinx.android.synthetic.main.activity_vip_recyclerview_layout

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.galtabex.vip.R

val Fragment.vip_recyclerview: RecyclerView get() = view!!.findViewById(R.id.vip_recyclerview)
