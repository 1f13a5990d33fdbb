/*
 * Builds the settings screen: init registers the page with KcApplication, onDestroy removes it,
 * and the rows open the storage picker, clear the cache, show the version and log out. The
 * download-disk label is filled from StorageSettings at init and on each onResume, and from the
 * picker's result extra in onActivityResult. Cache work runs through BackgroundTask: clearing
 * empties LiveCache and the app files directory, then resizeCacheSize sums what is left into the
 * size label. Each tap logs a named event through onEvent.
 */
package com.galtabex.vip.new11.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.galtabex.common.util.ActivityNavigator
import com.galtabex.common.util.BuildConfig
import com.galtabex.library.ui.BaseActivity
import com.galtabex.library.ui.BaseKCActivity
import com.galtabex.library.ui.TitleInfo
import com.galtabex.library.viewmodel.NullViewModel
import com.galtabex.live.LiveCache
import com.galtabex.vip.KcApplication
import com.galtabex.vip.R
import com.galtabex.vip.account.model.AccountManager
import com.galtabex.vip.common.ui.widget.dialog.LogoutDialog
import com.galtabex.vip.setting.model.StorageSettings
import com.galtabex.vip.setting.ui.StorageLocationActivity
import com.galtabex.vip.util.BackgroundTask
import com.galtabex.vip.util.FileSizeFormat
import com.galtabex.vip.util.ToastUtil

/**
 * 设置页
 */
class SettingActivity : BaseKCActivity<String, NullViewModel<SettingActivity>>() {
    /**
     * The delegate supplies a NullViewModel, the layout, and init, which wires every row's click
     * listener before the content page is shown.
     */
    override fun createActivityDelegate() = object : BaseActivity.ActivityDelegate<NullViewModel<SettingActivity>> {
        override fun createViewModel() = NullViewModel(this@SettingActivity)

        override fun getContentId() = R.layout.activity_setting_layout

        override fun init(bundle: Bundle?) {
            KcApplication
                    .instance
                    .addActivity(this@SettingActivity)

            // Inside apply the lookup runs on the header layout, so only the tv_header_title
            // within common_header_view gets the settings title.
            findViewById<LinearLayout>(R.id.common_header_view).apply {
                findViewById<TextView>(R.id.tv_header_title).text = resources.getString(R.string.frag_ucenter_setting)
            }

            //设置下载硬盘，进入页面
            findViewById < TextView >(R.id.change_download_disk_name).text = currentStorageName
            findViewById < RelativeLayout >(R.id.change_download_disk).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Request code 100 is sent, but onActivityResult checks only resultCode, so
                    // any OK result that carries storageLocationKey updates the label.
                    startActivityForResult(
                            Intent(this@SettingActivity,
                                    StorageLocationActivity::class.java),
                            100)
                    onEvent("SettingPage_EnterChoiceDownloadLocationPage")
                }
            })


            //清除缓存
            findViewById < RelativeLayout >(R.id.clean_cache).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showLoadingDialog(R.string.clean_cache_loading)
                    onEvent("SettingPage_ClickClearCache")
                    // File deletion runs off the main thread; the loading dialog is dismissed when
                    // it ends, whether it succeeded or failed.
                    BackgroundTask.execute(object : BackgroundTask.TaskCallback<Boolean> {
                        // LiveCache is cleared before the files directory is emptied; the true
                        // result marks completion and carries nothing else.
                        override fun doInBackground(): Boolean {
                            LiveCache.clear()
                            FileSizeFormat.deleteFiles(application.filesDir.absoluteFile)
                            return true
                        }

                        override fun onSuccess(result: Boolean?) {
                            // The size is read back from disk rather than set to zero, so anything
                            // deleteFiles leaves behind still shows in the label.
                            resizeCacheSize()
                            dismissLoadingDialog()
                            ToastUtil.show(this@SettingActivity, R.drawable.ic_downloadmanagement_success, R.string.clean_cache_success)
                        }

                        override fun onError(e: Throwable?) {
                            dismissLoadingDialog()
                        }
                    })
                }

            })

            //更新App版本号
            findViewById < TextView >(R.id.about_us_version)!!.text = "Version " + BuildConfig.VERSION_NAME

            //退出登录
            findViewById < TextView >(R.id.account_logout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onEvent("SettingPage_ClickLogout")
                    // On confirm the account is logged out and its user info cleared before
                    // ActivityNavigator.onLogout runs, and then this page finishes; cancel only
                    // logs an event.
                    LogoutDialog(this@SettingActivity, object : LogoutDialog.OnLogoutClickListener {
                        override fun onConfirm() {
                            onEvent("SettingPage_ClickConfirmLogout")
                            AccountManager.getInstance().logout();
                            AccountManager.getInstance().clearUserInfo();
                            ActivityNavigator.onLogout();
                            finish()
                        }

                        override fun onCancel() {
                            onEvent("SettingPage_ClickCancelLogout")
                        }

                    }).show()
                }
            })

            // A page without a view model of its own has nothing to load: its content shows at once.
            showContentPage()
            // The size is summed in the background, so the label keeps its layout text until the
            // sum comes back.
            resizeCacheSize()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        KcApplication.instance.removeActivity(this)
    }

    /**
     * Sums file.length() over the direct entries of filesDir only, without going into
     * subdirectories; for example, files of 1,024 and 2,048 bytes give 3,072, which
     * FileSizeFormat.formatSize turns into the label text.
     */
    private fun resizeCacheSize() {
        BackgroundTask.execute(object : BackgroundTask.TaskCallback<Long> {
            override fun doInBackground(): Long {
                var size: Long = 0
                for (file in application.filesDir.listFiles()) {
                    size = size + file.length()
                }
                return size;
            }

            override fun onSuccess(result: Long?) {
                val view = findViewById<TextView>(R.id.clean_cache_size)
                val length = result!!
                view.text = FileSizeFormat.formatSize(length)
            }

            // On failure the size label is left as it was.
            override fun onError(e: Throwable?) {

            }
        })
    }

    /**
     * Read on each access from the StorageSettings singleton's current storage, so init and
     * onResume both show the latest choice.
     */
    private val currentStorageName: String?
        private get () {
            return StorageSettings.StorageSettingsHolder.getInstance().getCurrentStorage().getStorageName()
        }

    override fun onResume() {
        super.onResume()
        // On return from StorageLocationActivity, Android calls onActivityResult before onResume,
        // so the name read here from StorageSettings is the one left on screen.
        findViewById<TextView>(R.id.change_download_disk_name).text = currentStorageName
    }

    override fun setNewTitleInfo(titleInfo: TitleInfo): TitleInfo {
        return titleInfo
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled, so a cancelled picker leaves the label unchanged; if the
        // extra is missing, the label shows empty text.
        when (resultCode) {
            RESULT_OK -> {
                findViewById<TextView>(R.id.change_download_disk_name).setText(data?.getStringExtra("storageLocationKey"))
            }

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun createFinishClickListener(): View.OnClickListener {
        return object : View.OnClickListener{
            override fun onClick(v: View?) {
                onEvent("SettingPage_ClickBackButton")
                finish()
            }
        }
    }


    /**
     * super finishes the page first, and the back event is logged after it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        onEvent("SettingPage_ClickBackButton")
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Creates the map on first use; on a miss it falls back to findViewById and stores the result,
     * so a later call for the same id skips the lookup. An id that resolves to null is stored as
     * null and searched again on the next call.
     */
    override fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var result: View? = viewCache!![id]
        if (result == null) {
            result = findViewById<View>(id)
            viewCache!!.put(id, result)
        }
        return result
    }

    /**
     * After clearing, the next getCachedView call for each id looks its view up again.
     */
    override fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
