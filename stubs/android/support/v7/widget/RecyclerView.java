// Stand-in for android.support.v7.widget.RecyclerView (not served): a vertical list that makes a
// row (ViewHolder) for each adapter position, binds it, and reuses the rows of a view type when
// the data changes; it scrolls by drag, with item decorations, scroll and item-touch listeners.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the support RecyclerView, which creates and binds rows only for the visible range and
 * recycles them as they scroll off, this one keeps a bound child for every adapter position,
 * places them all itself whatever the layout manager, and scrolls by offsetting their tops.
 */
public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator = new DefaultItemAnimator();
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final List<OnItemTouchListener> mTouchListeners = new ArrayList<>();
    private OnItemTouchListener mActiveTouch;
    /**
     * Pools have no size cap per view type, unlike the support library's pool, which keeps five
     * per type by default.
     */
    private final SparseArray<List<ViewHolder>> mPool = new SparseArray<>();
    private final State mState = new State();
    private final Rect mTmp = new Rect();
    private final int mTouchSlop;
    private int mScrollOffset, mContentHeight, mScrollState;
    private float mLastY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        // A null layout manager throws here, where the support class accepts null and detaches the
        // old one.
        layout.mRecyclerView = this;
        fill();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        removeAllViews();
        mPool.clear();
        mScrollOffset = 0;
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        fill();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        setWillNotDraw(false);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mTouchListeners.add(listener);
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x <= child.getRight() && y >= child.getTop() && y <= child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).mHolder.mPosition : NO_POSITION;
    }

    /** Position of the last row showing in the list's bounds. */
    int lastVisiblePosition() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getTop() < getHeight() && child.getBottom() > 0) {
                return getChildAdapterPosition(child);
            }
        }
        return NO_POSITION;
    }

    /**
     * Rebuilds the rows from the adapter: the rows go back to a pool by view type, then each
     * position takes a pooled row of its type (or a newly created one) and binds it.
     */
    @SuppressWarnings("unchecked")
    void fill() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = ((LayoutParams) getChildAt(i).getLayoutParams()).mHolder;
            holder.mPosition = NO_POSITION;
            pool(holder.mItemViewType).add(holder);
        }
        removeAllViews();
        if (mAdapter == null || mLayout == null) {
            return;
        }
        for (int position = 0; position < mAdapter.getItemCount(); position++) {
            int type = mAdapter.getItemViewType(position);
            List<ViewHolder> pool = pool(type);
            ViewHolder holder = pool.isEmpty() ? mAdapter.onCreateViewHolder(this, type) : pool.remove(0);
            holder.mItemViewType = type;
            holder.mPosition = position;
            mAdapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
            ((LayoutParams) holder.itemView.getLayoutParams()).mHolder = holder;
        }
    }

    private List<ViewHolder> pool(int viewType) {
        List<ViewHolder> pool = mPool.get(viewType);
        if (pool == null) {
            pool = new ArrayList<>();
            mPool.put(viewType, pool);
        }
        return pool;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int rowHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect d = lp.mDecor;
            d.setEmpty();
            for (ItemDecoration decor : mDecorations) {
                mTmp.setEmpty();
                decor.getItemOffsets(mTmp, child, this, mState);
                d.set(d.left + mTmp.left, d.top + mTmp.top, d.right + mTmp.right, d.bottom + mTmp.bottom);
            }
            measureChildWithMargins(child, widthSpec, d.left + d.right, rowHeightSpec, 0);
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + d.left + d.right);
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + d.top + d.bottom;
        }
        mContentHeight = height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthSpec), resolveSize(mContentHeight, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, mContentHeight - getHeight()));
        int y = getPaddingTop() - mScrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int top = y + lp.topMargin + lp.mDecor.top;
            int left = getPaddingLeft() + lp.leftMargin + lp.mDecor.left;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            y = child.getBottom() + lp.bottomMargin + lp.mDecor.bottom;
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        for (ItemDecoration decor : mDecorations) {
            decor.onDraw(c, this, mState);
        }
    }

    /** Moves the rows by y pixels, kept within the content. */
    @Override
    public void scrollBy(int x, int y) {
        int dy = Math.max(-mScrollOffset, Math.min(y, mContentHeight - getHeight() - mScrollOffset));
        if (dy == 0) {
            return;
        }
        mScrollOffset += dy;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(-dy);
        }
        invalidate();
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, 0, dy);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mContentHeight;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return mScrollOffset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (dispatchItemTouch(e, true)) {
            return true;
        }
        drag(e);
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dispatchItemTouch(e, false)) {
            drag(e);
        }
        return true;
    }

    private void drag(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastY = e.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dy = mLastY - e.getY();
            if (mScrollState == SCROLL_STATE_IDLE && Math.abs(dy) > mTouchSlop && mContentHeight > getHeight()) {
                setScrollState(SCROLL_STATE_DRAGGING);
            }
            if (mScrollState == SCROLL_STATE_DRAGGING) {
                scrollBy(0, (int) dy);
                mLastY = e.getY();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting the finger returns straight to idle; there is no fling, unlike the support
            // class, which keeps scrolling in SCROLL_STATE_SETTLING.
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
                listener.onScrollStateChanged(this, state);
            }
        }
    }

    /** Hands the touch to an item-touch listener that claimed it (or claims it now). */
    private boolean dispatchItemTouch(MotionEvent e, boolean intercepting) {
        int action = e.getActionMasked();
        if (mActiveTouch != null && action != MotionEvent.ACTION_DOWN) {
            mActiveTouch.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActiveTouch = null;
            }
            return true;
        }
        mActiveTouch = null;
        if (intercepting || action != MotionEvent.ACTION_DOWN) {
            for (OnItemTouchListener listener : mTouchListeners) {
                if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                    mActiveTouch = listener;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener listener : mTouchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallow);
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {

        ViewHolder mHolder;
        final Rect mDecor = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.fill();
            }
        }

        /**
         * Each fine-grained notify call rebinds every row here, unlike the support class, which
         * updates only the named positions.
         */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }

        /**
         * Always equals the adapter position here; in the support class the two can differ while
         * adapter updates wait for the next layout.
         */
        public final int getLayoutPosition() {
            return mPosition;
        }
    }

    /** Marks how rows are arranged; this list lays them out top to bottom itself. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
    }

    /** Row changes show at once here; the animator only holds its settings. */
    public abstract static class ItemAnimator {
    }

    public static class State {
    }

    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    public abstract static class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {

        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
