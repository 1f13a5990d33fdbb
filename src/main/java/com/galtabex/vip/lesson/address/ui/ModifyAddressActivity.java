/*
 * Hosts the address-modification screen. Its delegate supplies the shared content layout and a
 * ModifyAddressPresenter, and once the binding is ready it sets the header title and adds a
 * ModifyAddressFragment built from the launching intent's extras.
 */
package com.galtabex.vip.lesson.address.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.lesson.address.presenter.ModifyAddressPresenter;

public class ModifyAddressActivity extends BaseDatabindingActivity<ModifyAddressPresenter> implements ModifyAddressView {

    @Override
    protected ActivityDelegate<ModifyAddressPresenter> createActivityDelegate() {
        return new ActivityDelegate() {
            @Override
            public int getContentLayout() {
                return R.layout.frag_common_layout;
            }

            @Override
            public Object createPresenter() {
                return newPresenter();
            }

            public ModifyAddressPresenter newPresenter() {
                return new ModifyAddressPresenter(ModifyAddressActivity.this);
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding dataBinding, Bundle savedInstanceState) {
                // The content is added only after the data binding exists, so R.id.common_content
                // is in place for the fragment transaction.
                initContent();
            }
        };
    }

    private void initContent() {
        setHeaderTitle("修改收货地址");
        // A recreated activity gets its fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.common_content) != null) {
            return;
        }
        // The whole extras bundle becomes the fragment's arguments, and the fragment reads its
        // record from the "extra" key.
        ModifyAddressFragment fragment = ModifyAddressFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.common_content, fragment).commit();
    }
}
