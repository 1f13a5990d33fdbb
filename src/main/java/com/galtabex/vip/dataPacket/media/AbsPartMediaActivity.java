/*
 * Base for part media screens; it limits the presenter to PartMediaPresenter subtypes.
 */
package com.galtabex.vip.dataPacket.media;

import com.galtabex.vip.common.ui.BaseDatabindingActivity;

public abstract class AbsPartMediaActivity<P extends PartMediaPresenter> extends BaseDatabindingActivity<P> {
}
