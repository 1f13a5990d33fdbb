package com.galtabex.vip.dataPacket.media;

import com.galtabex.vip.common.ui.BaseView;

/**
 * A screen showing a downloaded part.
 */
public interface MediaView<P> extends BaseView<P> {
}
