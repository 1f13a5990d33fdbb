/*
 * List entity whose items are DataPacketDb records.
 */
package com.galtabex.vip.dataPacket.bean;

import com.galtabex.vip.common.model.bean.BaseListEntity;
import com.galtabex.vip.lesson.db.DataPacketDb;

public class DataPackEntity extends BaseListEntity<DataPacketDb>{
}
