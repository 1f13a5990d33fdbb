/*
 * Connects the audio player screen to Mp3MediaPresenter. The constructor finds the views, and
 * setPresenter sends play button clicks to togglePlay. The presenter's state reaches the views
 * through setLoaded, setTitle and setPlaying.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.dataPacket.media.mp3.presenter.Mp3MediaPresenter;

/**
 * Binding of acty_media_mp3_layout: the disc, the title, the seek bar with its times, and the play
 * button, usable once loaded, reading pause while playing.
 */
public class MediaMp3Binding extends ViewDataBinding {

    public final View discImage;
    public final TextView titleText;
    public final SeekBar seekBar;
    public final TextView currentTime;
    public final TextView totalTime;
    public final TextView playButton;

    public MediaMp3Binding(View root) {
        super(root);
        discImage = root.findViewById(R.id.disc_image);
        titleText = root.findViewById(R.id.media_title);
        seekBar = root.findViewById(R.id.seek_bar);
        currentTime = root.findViewById(R.id.current_time);
        totalTime = root.findViewById(R.id.total_time);
        playButton = root.findViewById(R.id.play_button);
    }

    /**
     * The seek bar and the play button are enabled and disabled together, so neither can be used
     * while loaded is false.
     */
    public void setLoaded(boolean loaded) {
        seekBar.setEnabled(loaded);
        playButton.setEnabled(loaded);
    }

    /**
     * Each call replaces the button's click listener, so clicks reach only the most recently set
     * presenter.
     */
    public void setPresenter(final Mp3MediaPresenter presenter) {
        playButton.setOnClickListener(v -> presenter.togglePlay());
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setPlaying(boolean playing) {
        playButton.setText(playing ? R.string.media_pause : R.string.media_play);
    }
}
