package com.galtabex.vip.dataPacket.packet.cache.ui;

/**
 * A tab of data packets: the type (DataPacketFragment.DataType) it lists.
 */
public interface DataPacketView<P> {

    /**
     * Sent to the server as-is, as the type filter for the packets.
     */
    String getDataType();
}
