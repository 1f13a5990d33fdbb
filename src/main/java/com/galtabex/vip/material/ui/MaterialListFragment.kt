/*
 * Lists the parts of the material packet passed as the activity's "extra", each with its download
 * state, and starts their downloads. When the view is created, it fetches the packet's parts and
 * shows, for each one, the locally stored row of the same id when there is one, so saved states
 * replace the server's. downloadAll inserts the parts that have no local row yet, queues every
 * part that is not completed and raises the page view model's downloading flag. The download
 * listener redraws the rows and lowers that flag in onFinish.
 */
package com.galtabex.vip.material.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtabex.common.util.Global
import com.galtabex.library.adapter.MultiTypeRecyclerViewAdapter
import com.galtabex.library.adapter.RecyclerDelegate
import com.galtabex.vip.R
import com.galtabex.vip.common.constant.DownloadConstants
import com.galtabex.vip.common.network.base.SuperRetrofit
import com.galtabex.vip.dataPacket.bean.DataPartEntiy
import com.galtabex.vip.download.DownloadManager
import com.galtabex.vip.lesson.db.DataPartDb
import com.galtabex.vip.lesson.db.DataPartDbDao
import com.galtabex.vip.lesson.db.IDownloadLesson
import com.galtabex.vip.lesson.download.LessonDownloadListener
import com.galtabex.vip.material.model.bean.MaterialPacketDb
import kotlinx.android.synthetic.main.activity_vip_recyclerview_layout.*

/** The packet's materials with their download states; download all stores and queues them. */
class MaterialListFragment : Fragment() {
    companion object {
        fun newInstance() = MaterialListFragment()
    }

    private lateinit var adapter: MultiTypeRecyclerViewAdapter<DataPartDb>
    // Added in onViewCreated after adapter is set and removed in onDestroyView, so its row
    // refreshes only run while the view exists.
    private val listener = object : LessonDownloadListener<IDownloadLesson> {
        override fun onStart(lesson: IDownloadLesson?) = adapter.notifyDataSetChanged()
        override fun onProgress(lesson: IDownloadLesson?, progress: Int) {}
        override fun onComplete(lesson: IDownloadLesson?) = adapter.notifyDataSetChanged()
        override fun onError(lesson: IDownloadLesson?, e: Throwable?) = adapter.notifyDataSetChanged()
        override fun onFail(error: String?) {}
        // Lowers the flag that downloadAll raises, through the host's view model; the cast
        // requires the host to be MaterialListActivity.
        override fun onFinish() {
            (activity as MaterialListActivity).getViewModel().getAllDownloadingState().value = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater?.inflate(R.layout.activity_vip_recyclerview_layout, container, false)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vip_recyclerview.layoutManager = LinearLayoutManager(activity)
        adapter = object : MultiTypeRecyclerViewAdapter<DataPartDb>(vip_recyclerview) {
            override fun createProxy() = object : RecyclerDelegate<DataPartDb> {
                override val itemLayoutResId = R.layout.activity_refresh_list_item

                // The state name is read at index downloadStatus + 1, so -1 (no local row) takes
                // the first entry of material_states, 0 the second, and so on.
                override fun onBindItem(view: View, data: DataPartDb, position: Int) {
                    (view as TextView).text = data.title + "  " + resources.getStringArray(R.array.material_states)[data.downloadStatus + 1]
                }
            }
        }
        vip_recyclerview.adapter = adapter
        DownloadManager.getInstance().addListener(listener)
        val packet = activity.intent.getSerializableExtra("extra") as MaterialPacketDb
        SuperRetrofit.request(SuperRetrofit.getApiService().getDataParts(packet.id), object : SuperRetrofit.Callback<DataPartEntiy>() {
            override fun onSuccess(data: DataPartEntiy?) {
                // Local rows are listed for the current user, and a server part whose id matches
                // one is swapped for that row, keeping its saved state; a null body gives an empty
                // list.
                val stored = DataPartDbDao.list(Global.getUid())
                adapter.setDatas(data?.list.orEmpty().map { part -> stored.find { it.id == part.id } ?: part })
            }

            // A failed request leaves the list as it was.
            override fun onFailure(code: Int, msg: String?) {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        DownloadManager.getInstance().removeListener(listener)
    }

    fun downloadAll() {
        val packet = activity.intent.getSerializableExtra("extra") as MaterialPacketDb
        for (i in 0 until adapter.itemCount) {
            val part = adapter.getItem(i)
            // -1 marks a part with no local row: it takes the packet's id and name and is inserted
            // for the current user before its download starts.
            if (part.downloadStatus == -1) {
                part.packetId = packet.id
                part.packetTitle = packet.name
                DataPartDbDao.insert(Global.getUid(), part)
            }
            // Completed parts are not restarted; every other part, whether inserted just now or
            // earlier, is handed to DownloadManager.
            if (part.downloadStatus != DownloadConstants.DOWNLOAD_COMPLETED) DownloadManager.getInstance().start(part)
        }
        (activity as MaterialListActivity).getViewModel().getAllDownloadingState().value = true
        adapter.notifyDataSetChanged()
    }
}
