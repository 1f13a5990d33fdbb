/*
 * Plays an mp3 part and shows its progress. Once the binding exists, it shows a loading page and,
 * if the presenter is ready, sets the title, binds the presenter, stops the disc and attaches the
 * seek bar listener. The presenter then drives the page through the view callbacks: showDuration
 * sets the total and the seek bar range, showCurrentTime moves the progress, showContent reveals
 * the player, and startRotation and stopRotation spin or pause the disc. Seek bar values are
 * milliseconds, and a drag goes to the presenter only when the user releases it.
 */
package com.galtabex.vip.dataPacket.media.mp3.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import com.galtabex.common.ContextWrapperUtil;
import com.galtabex.common.util.DateUtil;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.MediaMp3Binding;
import com.galtabex.vip.dataPacket.media.AbsPartMediaActivity;
import com.galtabex.vip.dataPacket.media.mp3.presenter.Mp3MediaPresenter;

/**
 * 功能描述：mp3音频播放页
 */

public class MP3PartMediaActivity extends AbsPartMediaActivity<Mp3MediaPresenter>
        implements Mp3MediaView<Mp3MediaPresenter> {

    /**
     * Set in finishCreateDataBinding; every view callback reads it, so they must run after that.
     */
    private MediaMp3Binding binding;

    /**
     * Created on the first startRotation and reused, so pausing and resuming keep the disc angle.
     */
    private ObjectAnimator rotateAnimator;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextWrapperUtil.wrap(newBase));
    }

    @Override
    protected ActivityDelegate<Mp3MediaPresenter> createActivityDelegate() {
        return new ActivityDelegate<Mp3MediaPresenter>() {
            @Override
            public Mp3MediaPresenter createPresenter() {
                return newPresenter();
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState) {
                binding = (MediaMp3Binding) viewDataBinding;
                // The loading page stays until the presenter calls showContent.
                showLoadingPage();
                initPage();
            }

            @Override
            public int getContentLayout() {
                return R.layout.acty_media_mp3_layout;
            }

            public Mp3MediaPresenter newPresenter() {
                return new Mp3MediaPresenter(MP3PartMediaActivity.this);
            }
        };
    }


    private void initSeekBar() {
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is skipped, and resetProgress writes the zero text itself; e.g. 65999
                // ms passes 65 whole seconds to formatTime.
                if (progress > 0) {
                    binding.currentTime.setText(DateUtil.formatTime(progress/1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only on release, so during a drag onProgressChanged updates just
                // the time text.
                int progress = seekBar.getProgress();
                binding.currentTime.setText(DateUtil.formatTime(progress/1000));
                getPresenter().seekTo(progress);
            }
        });
    }

    private void initPage() {
        // If the presenter is not ready, the page stays loading and no seek bar listener is
        // attached.
        if(getPresenter().isReady()) {
            setHeaderTitle(getPresenter().getTitle());
            // Marked not loaded until showContent sets it true.
            binding.setLoaded(false);
            binding.setPresenter(getPresenter());
            binding.setTitle(getPresenter().getTitle());

            // Before any animator exists, this only sets the playing flag to false.
            stopRotation();
            initSeekBar();
        }
    }

    @Override
    public void showContent() {
        showNormalPage();
        binding.setLoaded(true);
    }

    @Override
    public void showDuration(int duration) {
        binding.totalTime.setText(DateUtil.formatTime(duration/1000));
        // The maximum is the duration in milliseconds, so seek bar progress and seekTo share those
        // units.
        binding.seekBar.setMax(duration);
    }

    @Override
    public void showCurrentTime(String time) {
        binding.currentTime.setText(time);
        // The position comes from the presenter, not from parsing the time string.
        binding.seekBar.setProgress(getPresenter().getCurrentPosition());
    }

    @Override
    public void resetProgress() {
        binding.seekBar.setProgress(0);
        binding.currentTime.setText("00:00:00");
    }

    @Override
    public void startRotation() {
        binding.setPlaying(true);
        if(rotateAnimator == null) {
            // One full turn every 12000 ms at constant speed, repeating without end.
            rotateAnimator = ObjectAnimator.ofFloat(binding.discImage, "rotation", 0, 360);
            rotateAnimator.setDuration(12000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(Animation.INFINITE);
        }
        // On API 19 and up, an animator that was started and then paused resumes at its angle;
        // below 19, stopRotation cancelled it, so start begins again from 0 degrees.
        if(rotateAnimator.isStarted() && Build.VERSION.SDK_INT >= 19) {
            rotateAnimator.resume();
        } else {
            rotateAnimator.start();
        }
    }

    @Override
    public void stopRotation() {
        binding.setPlaying(false);
        if (rotateAnimator != null) {
            // Pausing needs API 19, so older devices cancel the animation instead.
            if (Build.VERSION.SDK_INT >= 19) {
                rotateAnimator.pause();
            } else {
                rotateAnimator.cancel();
            }
        }
    }

}
