package com.galtabex.vip.dataPacket.packet.completed.ui;

/**
 * The downloaded packets' list.
 */
public interface PacketCompleteView {

    /**
     * completedCount counts packets; downloadingCount counts parts that are waiting or running.
     */
    void showDownloads(int completedCount, int downloadingCount);
}
