/*
 * Concrete part screen backed by a CachePartPresenter, with a fixed empty page.
 */
package com.galtabex.vip.dataPacket.part.cache.ui;

import com.galtabex.vip.R;
import com.galtabex.vip.dataPacket.part.presenter.PartPresenter;
import com.galtabex.vip.dataPacket.part.absui.AbsPartActivity;
import com.galtabex.vip.dataPacket.part.cache.presenter.CachePartPresenter;

public class DataPartActivity extends AbsPartActivity {


    @Override
    protected PartPresenter newPresenter() {
        return newCachePresenter();
    }

    /**
     * Subclasses can override this factory to supply a different CachePartPresenter.
     */
    protected CachePartPresenter newCachePresenter() {
        return new CachePartPresenter(this);
    }

    /**
     * All three arguments are ignored: the empty page always shows the fixed empty logo, the
     * no-message text and the no-download hint.
     */
    @Override
    public void showEmptyPage(int imageResId, String topText, String bottomText) {
        super.showEmptyPage(R.drawable.img_empty_logo, getString(R.string.toast_dialog_no_message),
                getString(R.string.data_packet_no_download_empty_up));
    }
}
