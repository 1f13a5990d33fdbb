/*
 * Fetches the remote configuration, keeps the device id (duid) it returns, and caches the config
 * as a JSON file, then serves reads with bundled fallbacks. After refresh succeeds, the duid is
 * written to AppInfo, system settings, a file under the app root directory and the push alias. The
 * config is saved only if it has ws types. getDuid reads the id back from settings and then from
 * the file. getConfig and getCategoryConfig read their cached JSON and fall back to raw resources
 * when the cache is unusable.
 */
package com.galtabex.vip.common.model;

import android.provider.Settings;
import android.text.TextUtils;

import com.galtabex.common.util.AppInfo;
import com.galtabex.vip.util.FileUtils;
import com.galtabex.common.util.Logger;
import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.common.constant.AppConstants;
import com.galtabex.vip.common.model.bean.CategoryConfig;
import com.galtabex.vip.common.model.bean.Config;
import com.galtabex.vip.common.network.RequestParams;
import com.galtabex.vip.common.network.base.RequestCallback;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.util.JsonFileUtils;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ConfigModel {
    private static final String TAG = "GetConfigModel";
    private static final String DUID_KEY = "duid";
    private static final String CONFIG_FILE_NAME = ".config";
    private static final String CATEGORY_CONFIG_FILE_NAME = ".categoryconfig";
    private static final String DUID_FILE_PATH = AppConstants.ROOT_DIR + File.separator + ".duid";

    public void refresh() {
        requestConfig();
    }

    private void requestConfig() {
        // The callback overrides isSilent to return true. Failures are only logged, and the cached
        // config stays unchanged.
        SuperRetrofit.request(SuperRetrofit.getApiService().getConfig(RequestParams.configParams()), new RequestCallback<Config>(false, new SuperRetrofit.Callback<Config>() {
            @Override
            public void onSuccess(Config config) {
                File duidFile = new File(DUID_FILE_PATH);
                // An empty duid in the response leaves AppInfo, settings, the file and the alias
                // as they were.
                if (!TextUtils.isEmpty(config.duid)) {
                    AppInfo.duid = config.duid;
                    try {
                        // Writing system settings can throw, for example when the app may not
                        // change system settings. The catch lets the file and push-alias steps
                        // still run.
                        Settings.System.putString(KcApplication.instance.getAppContext().getContentResolver(), DUID_KEY,
                                AppInfo.duid);
                    } catch (Exception e) {
                        Logger.debug(TAG, "SETTING WRITING PROMISSON DENIED");
                    }

                    if (!duidFile.exists()) {
                        try {
                            // The root directory and the file are created before writing. An
                            // IOException is only printed, and writeString is still attempted.
                            FileUtils.mkdirs(AppConstants.ROOT_DIR);
                            duidFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    FileUtils.writeString(config.duid, duidFile);
                    // 设置设备别名
                    MiPushClient.setAlias(KcApplication.instance.getAppContext(), AppInfo.duid, null);
                }
                // A response without ws types is not saved, so the previous cache file, or the raw
                // fallback, stays in use by getConfig.
                if (config.wsTypes != null && !config.wsTypes.isEmpty()) {
                    JsonFileUtils.save(KcApplication.instance.getAppContext(), CONFIG_FILE_NAME, config);
                }
                MobclickAgent.onEvent(KcApplication.instance.getAppContext(), "Global_ExamTypeUpdateSuccess");
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                Logger.debug(TAG, "fail " + statusCode + " " + msg);
            }
        }) {
            @Override
            public boolean isSilent() {
                return true;
            }
        });
    }

    public String getDuid() {
        File duidFile = new File(DUID_FILE_PATH);
        try {
            // Settings come first. AppInfo.duid is overwritten by this read on every call, even
            // when settings return nothing.
            AppInfo.duid = Settings.System.getString(KcApplication.instance.getAppContext().getContentResolver(), DUID_KEY);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }

        // The file is read only when settings gave an empty value, e.g. when the earlier settings
        // write failed.
        if (TextUtils.isEmpty(AppInfo.duid) && duidFile.exists()) {
            AppInfo.duid = FileUtils.readString(KcApplication.instance.getAppContext(), duidFile);
        }
        return AppInfo.duid;
    }

    public Config getConfig() {
        Config config = JsonFileUtils.read(KcApplication.instance.getAppContext(), CONFIG_FILE_NAME, Config.class);
        // A null result means no cached config could be read, so the bundled raw config is used
        // instead.
        if (config == null) {
            config = JsonFileUtils.readRaw(KcApplication.instance.getAppContext(), R.raw.config, Config.class);
            Logger.debug(TAG, "read from raw");
        }
        return config;
    }

    public List<Config.WsTypesBean> getWsTypes() {
        Config config = getConfig();
        // This expects wsTypes to be present in whichever config was returned, cached or raw.
        Logger.debug(TAG, "size = " + config.wsTypes.size());
        return config.wsTypes;
    }

    public CategoryConfig getCategoryConfig() {
        CategoryConfig config = JsonFileUtils.read(KcApplication.instance.getAppContext(), CATEGORY_CONFIG_FILE_NAME, CategoryConfig.class);
        // The cached category config is kept when its list is null or has exactly 8 entries. Any
        // other size, for example 7, switches to the bundled raw file.
        if (config == null || (config.getList() != null && config.getList().size() != 8)) {
            config = JsonFileUtils.readRaw(KcApplication.instance.getAppContext(), R.raw.category_config, CategoryConfig.class);
            Logger.debug(TAG, "read from raw");
        }
        return config;
    }
}
