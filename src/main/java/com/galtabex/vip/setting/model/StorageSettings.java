package com.galtabex.vip.setting.model;

import android.content.Context;

import com.galtabex.vip.KcApplication;
import com.galtabex.vip.util.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where downloads are kept: the phone's own storage or an SD card; the choice is stored.
 */
public class StorageSettings {

    private static final String KEY_STORAGE = "storage_location";

    public static class StorageSettingsHolder {
        private static final StorageSettings INSTANCE = new StorageSettings();

        public static StorageSettings getInstance() {
            return INSTANCE;
        }
    }

    public static class Storage {
        private final File path;
        private final String storageName;

        Storage(File path, String storageName) {
            this.path = path;
            this.storageName = storageName;
        }

        public File getPath() {
            return path;
        }

        public String getStorageName() {
            return storageName;
        }
    }

    /** The app's folder on each mounted storage: the first is the phone's, the others SD cards. */
    public List<Storage> getStorages() {
        Context context = KcApplication.instance.getAppContext();
        List<Storage> storages = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            // A storage that is not available gives a null entry. It is skipped, so SD cards are
            // numbered only among the present ones.
            if (dir != null) {
                // The first one found is the phone's. Later ones count from 1: the second is
                // "SD卡1", the third "SD卡2".
                storages.add(new Storage(dir, storages.isEmpty() ? "手机存储" : "SD卡" + storages.size()));
            }
        }
        // With no external storage, internal files are used, so the list is never empty.
        if (storages.isEmpty()) {
            storages.add(new Storage(context.getFilesDir(), "手机存储"));
        }
        return storages;
    }

    /** The chosen storage while it is mounted, else the phone's. */
    public Storage getCurrentStorage() {
        List<Storage> storages = getStorages();
        String chosen = PreferenceHelper.getString(KEY_STORAGE);
        for (Storage storage : storages) {
            // Matched by absolute path, the same form setCurrentStorage stores.
            if (storage.getPath().getAbsolutePath().equals(chosen)) {
                return storage;
            }
        }
        // When nothing is stored or the chosen storage is gone, the first storage is used.
        return storages.get(0);
    }

    public void setCurrentStorage(Storage storage) {
        PreferenceHelper.putString(KEY_STORAGE, storage.getPath().getAbsolutePath());
    }
}
