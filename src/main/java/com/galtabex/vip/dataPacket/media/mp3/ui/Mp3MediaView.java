package com.galtabex.vip.dataPacket.media.mp3.ui;

import com.galtabex.vip.dataPacket.media.MediaView;

/**
 * The MP3 player screen: times in ms, shown as "HH:mm:ss".
 */
public interface Mp3MediaView<P> extends MediaView<P> {

    /**
     * Lists the packet's parts. Implementations should not assume they are called before or after
     * the other methods.
     */
    void showContent();

    void showDuration(int duration);

    /**
     * Already formatted; for example 65000 ms arrives as "00:01:05".
     */
    void showCurrentTime(String time);

    void resetProgress();

    void startRotation();

    void stopRotation();
}
