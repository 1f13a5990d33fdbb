/*
 * When the file is missing, onCreate creates no player at all, so togglePlay, seekTo and
 * getCurrentPosition must wait until the content is shown. play and pause move together the
 * player, the view's rotation and a one-second ticker on the main-thread handler. onDestroy stops
 * the ticker before it releases the player.
 */
package com.galtabex.vip.dataPacket.media.mp3.presenter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.galtabex.common.util.DateUtil;
import com.galtabex.vip.R;
import com.galtabex.vip.dataPacket.media.PartMediaPresenter;
import com.galtabex.vip.dataPacket.media.mp3.ui.MP3PartMediaActivity;
import com.galtabex.vip.dataPacket.media.mp3.ui.Mp3MediaView;
import com.galtabex.vip.util.ToastUtil;

import java.io.IOException;

/**
 * Plays the part's MP3 file with the platform's MediaPlayer, from the start once prepared; the
 * time shown follows the play each second.
 */
public class Mp3MediaPresenter extends PartMediaPresenter {

    private final Mp3MediaView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;

    /**
     * Reposts itself every 1000 ms until removeCallbacks; the position in milliseconds is divided
     * to whole seconds, for example 83500 ms gives 83.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            view.showCurrentTime(DateUtil.formatTime(player.getCurrentPosition() / 1000));
            handler.postDelayed(this, 1000);
        }
    };

    public Mp3MediaPresenter(MP3PartMediaActivity view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onCreate() {
        if (!isReady()) {
            return;
        }
        player = new MediaPlayer();
        // getDuration is in milliseconds, and the content is only shown once preparation succeeds.
        player.setOnPreparedListener(mp -> {
            view.showDuration(mp.getDuration());
            view.showContent();
            play();
        });
        player.setOnCompletionListener(mp -> {
            // At completion the player is no longer playing, so pause only stops the ticker and
            // the rotation.
            pause();
            view.resetProgress();
        });
        try {
            player.setDataSource(part.getFilePath());
            player.prepareAsync();
        } catch (IOException e) {
            // On this failure the prepared listener never fires, so the content is never shown.
            ToastUtil.show(getContext(), R.string.media_play_fail);
        }
    }

    /** The play button: pauses while playing, plays otherwise. */
    public void togglePlay() {
        if (player.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    private void play() {
        player.start();
        view.startRotation();
        handler.post(progress);
    }

    private void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
        // Removes every pending post of the ticker, so no further time updates arrive.
        handler.removeCallbacks(progress);
        view.stopRotation();
    }

    public void seekTo(int ms) {
        player.seekTo(ms);
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void onDestroy() {
        // The ticker is removed before release so it cannot read the position of a released
        // player.
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
        }
    }
}
