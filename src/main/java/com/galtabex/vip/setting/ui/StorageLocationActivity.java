/*
 * Lists each storage from StorageSettings as a row in the layout's storage list. Each row shows
 * the storage's name and free space, and the current storage's row is marked selected. The
 * delegate gives the layout, no presenter, and builds the rows once the binding exists. Tapping a
 * row stores that storage, returns its name and closes the screen.
 */
package com.galtabex.vip.setting.ui;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.databinding.ActyStorageLocationLayoutBinding;
import com.galtabex.vip.setting.model.StorageSettings;

/**
 * Chooses where downloads are kept: one row per storage with its free space, the current one
 * checked. A choice is stored and returned as "storageLocationKey" (its name).
 */
public class StorageLocationActivity extends BaseDatabindingActivity<Void> {

    @Override
    protected ActivityDelegate<Void> createActivityDelegate() {
        return new ActivityDelegate<Void>() {
            @Override
            public int getContentLayout() {
                return R.layout.acty_storage_location_layout;
            }

            @Override
            public Void createPresenter() {
                // The screen has no presenter, which the Void type expresses.
                return null;
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                setHeaderTitle(getString(R.string.storage_location_title));
                StorageSettings settings = StorageSettings.StorageSettingsHolder.getInstance();
                // getStorages() builds a new list on each call, so the current storage is matched
                // by name, not by object identity.
                String current = settings.getCurrentStorage().getStorageName();
                for (final StorageSettings.Storage storage : settings.getStorages()) {
                    // Inflated against the list for its layout params but not attached; addView at
                    // the end of the loop attaches it.
                    TextView row = (TextView) LayoutInflater.from(StorageLocationActivity.this)
                            .inflate(R.layout.item_storage_location, ((ActyStorageLocationLayoutBinding) binding).storageList, false);
                    // Free space is formatted for display; for example, 1288490188 bytes shows
                    // roughly as 1.2 GB.
                    row.setText(getString(R.string.storage_location_item, storage.getStorageName(),
                            Formatter.formatFileSize(StorageLocationActivity.this, storage.getPath().getFreeSpace())));
                    row.setSelected(storage.getStorageName().equals(current));
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stores the storage's absolute path, while the result extra carries
                            // its display name.
                            StorageSettings.StorageSettingsHolder.getInstance().setCurrentStorage(storage);
                            setResult(RESULT_OK, new Intent().putExtra("storageLocationKey", storage.getStorageName()));
                            finish();
                        }
                    });
                    ((ActyStorageLocationLayoutBinding) binding).storageList.addView(row);
                }
            }
        };
    }
}
