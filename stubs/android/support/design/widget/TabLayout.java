// Stand-in for android.support.design.widget.TabLayout (not served): a row of tabs (text or a
// custom view) with a line under the selected one; set up with a ViewPager it makes a tab per
// page title, turns the pager when a tab is tapped and follows the pager's page.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0, MODE_FIXED = 1;
    public static final int GRAVITY_FILL = 0;

    private final List<Tab> mTabs = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private int mIndicatorHeight;
    private int mMode = MODE_FIXED;
    private int mSelected = -1;
    private ViewPager mViewPager;

    private final LinearLayout mStrip;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        // The layout's XML attributes, such as tabMode and tabIndicatorColor, are not read here,
        // so only the setters change them. The library's TabLayout reads them from the layout.
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        mIndicatorPaint.setColor(accent.data);
        mStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (mSelected >= 0 && mSelected < getChildCount()) {
                    View tab = getChildAt(mSelected);
                    canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
                }
            }
        };
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabMode(int mode) {
        mMode = mode;
        for (int i = 0; i < mStrip.getChildCount(); i++) {
            mStrip.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public int getTabMode() {
        return mMode;
    }

    private LinearLayout.LayoutParams tabParams() {
        return mMode == MODE_FIXED ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setSelectedTabIndicatorHeight(int height) {
        mIndicatorHeight = height;
        mStrip.invalidate();
    }

    public void setSelectedTabIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        mStrip.invalidate();
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    /**
     * Each call adds another listener, and a null pager throws. The library removes the listener
     * it added before and treats null as clearing the tabs.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // This method is empty here, so the indicator jumps when a page is selected; the
            // library slides it as the pager scrolls.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The tabs are built once. The library also rebuilds them when the adapter's data or the
        // pager's adapter changes.
        setTabsFromPagerAdapter(viewPager.getAdapter());
    }

    /** Makes one tab per page of the adapter, titled with the page title. */
    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
        mTabs.clear();
        mStrip.removeAllViews();
        mSelected = -1;
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(i);
            tab.setText(adapter.getPageTitle(i));
            mTabs.add(tab);
            mStrip.addView(tab.mView, tabParams());
        }
        if (count > 0) {
            showSelected(mViewPager != null ? mViewPager.getCurrentItem() : 0);
        }
    }

    private void showSelected(int position) {
        mSelected = position;
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).mView.setSelected(i == position);
        }
        if (position >= 0 && position < mStrip.getChildCount()) {
            View tab = mStrip.getChildAt(position);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        mStrip.invalidate();
    }

    public final class Tab {

        private final int mPosition;
        private final FrameLayout mView;
        private final TextView mText;
        private View mCustomView;

        Tab(int position) {
            mPosition = position;
            mView = new FrameLayout(getContext());
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
            // This is a plain TextView, without the library's tab text appearance.
            mText = new TextView(getContext());
            mText.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            mText.setPadding(padding, 0, padding, 0);
            mView.addView(mText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public Tab setText(CharSequence text) {
            mText.setText(text);
            return this;
        }

        /** The custom view takes the place of the tab's text. */
        public Tab setCustomView(View view) {
            if (mCustomView != null) {
                mView.removeView(mCustomView);
            }
            mCustomView = view;
            mText.setVisibility(view == null ? VISIBLE : GONE);
            if (view != null) {
                mView.addView(view);
            }
            return this;
        }

        public View getCustomView() {
            return mCustomView;
        }

        public int getPosition() {
            return mPosition;
        }

        /** Selects this tab and turns the pager set up with this layout to its page. */
        public void select() {
            if (mViewPager != null && mViewPager.getCurrentItem() != mPosition) {
                mViewPager.setCurrentItem(mPosition);
            } else {
                showSelected(mPosition);
            }
        }
    }
}
