// Stand-in for android.support.v4.view.ViewPager (not served): shows one page of its adapter at
// a time, keeps the pages within the offscreen limit, and turns pages by swipe or setCurrentItem.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private final SparseArray<Object> mItems = new SparseArray<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownX;
    private boolean mDragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.startUpdate(this);
            for (int i = 0; i < mItems.size(); i++) {
                mAdapter.destroyItem(this, mItems.keyAt(i), mItems.valueAt(i));
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
        }
        mAdapter = adapter;
        mCurItem = 0;
        populate();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        // The page jumps at once; the support ViewPager's setCurrentItem scrolls smoothly once it
        // has been laid out.
        scrollTo(mCurItem * getWidth(), 0);
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    /** Makes the pages within the offscreen limit of the current one and drops the others. */
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        int from = Math.max(0, mCurItem - mOffscreenPageLimit);
        int to = Math.min(mAdapter.getCount() - 1, mCurItem + mOffscreenPageLimit);
        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            int position = mItems.keyAt(i);
            if (position < from || position > to) {
                mAdapter.destroyItem(this, position, mItems.valueAt(i));
                mItems.removeAt(i);
            }
        }
        for (int position = from; position <= to; position++) {
            if (mItems.get(position) == null) {
                mItems.put(position, mAdapter.instantiateItem(this, position));
            }
        }
        mAdapter.finishUpdate(this);
        requestLayout();
    }

    private int positionOf(View child) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mAdapter.isViewFromObject(child, mItems.valueAt(i))) {
                return mItems.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = positionOf(child) * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        scrollTo(mCurItem * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(ev);
        }
        return mDragging;
    }

    /** Drags the pages with the finger; on release a drag past a third of the width turns the page. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = mDownX - ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev);
                if (mDragging) {
                    int max = (mAdapter == null ? 0 : mAdapter.getCount() - 1) * getWidth();
                    // No onPageScrolled is ever sent, while the support ViewPager reports each
                    // scroll step to its listeners.
                    scrollTo((int) Math.max(0, Math.min(max, mCurItem * getWidth() + dx)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The state goes straight from dragging to idle; the support class reports
                    // SCROLL_STATE_SETTLING in between while the page animates into place.
                    dispatchScrollState(SCROLL_STATE_IDLE);
                    // Only distance decides the turn here; the support ViewPager also weighs the
                    // fling velocity, so a quick short swipe turns a page there.
                    int turn = Math.abs(dx) > getWidth() / 3f ? (int) Math.signum(dx) : 0;
                    setCurrentItem(mCurItem + turn);
                    scrollTo(mCurItem * getWidth(), 0);
                }
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent ev) {
        if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            dispatchScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    private void dispatchScrollState(int state) {
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
