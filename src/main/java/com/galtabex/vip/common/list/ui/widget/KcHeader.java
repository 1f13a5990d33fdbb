/*
 * Draws a pull-to-refresh header for PtrFrameLayout: a frame-by-frame loading image above a status
 * text. As the header is pulled, onUIPositionChange starts a looping ValueAnimator that steps
 * through the loading drawables, and when the header returns to position zero it restores the
 * first frame and the refreshing text. onUIReset cancels the animator. The completion text appears
 * only when a caller invokes showRefreshComplete, 300 ms after the call.
 */
package com.galtabex.vip.common.list.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.galtabex.common.util.Logger;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.LayoutFinishAnimBinding;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class KcHeader extends FrameLayout implements PtrUIHandler {

    private static final String TAG = "KcHeader";

    /**
     * One pass from the first to the last loading frame takes this many milliseconds.
     * ValueAnimator's default interpolator eases in and out, so the frames are not shown for equal
     * times.
     */
    public static final long DURATION = 500;
    /**
     * The animator's integer values are used directly as indexes into this array, so the frame
     * order here is the order on screen.
     */
    private int[] loadingImages = new int[]{R.drawable.loading1, R.drawable.loading2, R.drawable.loading3,
            R.drawable.loading4, R.drawable.loading5,R.drawable.loading6};
    private int[] finishImages = new int[]{R.drawable.finish1, R.drawable.finish2, R.drawable.finish3,
            R.drawable.finish4, R.drawable.finish5,R.drawable.finish6,R.drawable.finish7};

    private ValueAnimator animator;

    /**
     * The layout is inflated with no parent, so the root's XML layout parameters are dropped, and
     * addView gives it the frame's default ones.
     */
    private final LayoutFinishAnimBinding binding ;

    private boolean refreshing;

    public KcHeader(Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_finish_anim, null, false);
        addView(binding.getRoot());
        // The first loading frame shows before any pull happens.
        binding.animImage.setImageResource(R.drawable.loading1);

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // The animator is only cancelled, not released, so the next pull reuses it.
        stopAnimation();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Also called from onUIPositionChange when the header returns to zero, so each new pull
        // starts from the first frame and the refreshing text.
        binding.animImage.setImageResource(R.drawable.loading1);
        binding.statusText.setText("正在刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    public void showRefreshComplete() {
        // Posted through the view, so the text changes on the UI thread 300 ms after the call.
        postDelayed(new Runnable() {
              @Override
              public void run() {
                  binding.statusText.setText("刷新完成");
              }
          }, 300);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    private void startAnimation() {
        // The animator is built once on the first pull and kept for later pulls.
        if (animator == null) {
            // The range is inclusive, so six frames give values 0 to 5, each a valid index.
            animator = ValueAnimator.ofInt(0, loadingImages.length - 1);
            // Repeats until stopAnimation cancels it when the header is reset.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setDuration(DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int index = (int) animation.getAnimatedValue();
                    binding.animImage.setImageResource(loadingImages[index]);
                }
            });
        }
        // Position changes arrive many times during one pull; this check keeps them from
        // restarting the loop at frame 0.
        if (!animator.isRunning()) {
            Logger.debug(TAG, "start");
            Logger.trace(TAG,20);
            animator.start();
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            Logger.debug(TAG, "cancel");
            animator.cancel();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Movement of more than one pixel starts the animation, and only while refreshing is
        // false.
        if (ptrIndicator.getCurrentPosY() > 1 && !refreshing) {
            startAnimation();
        }
        // At zero the image and text are reset, but the animation itself keeps running until
        // onUIReset.
        if (ptrIndicator.getCurrentPosY() == 0) {
            onUIRefreshPrepare(frame);
        }
    }

}
