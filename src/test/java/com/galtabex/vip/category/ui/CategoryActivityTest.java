/*
 * Opens category list screens with an intent built from a category target, then checks the title,
 * tab labels and course rows loaded from TestServer. Each tab is a CategoryFragment, found by the
 * view pager's fragment tag. shownList waits until a tab's pull-to-refresh layout shows before
 * rows reads it. Tests cover an exam category with three tabs, a demo screen without a tab strip,
 * one tab per configured exam type for talks, an empty tab, and an error page that reloads on tap
 * after the server restarts.
 */
package com.galtabex.vip.category.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.common.list.ui.AbsTabListActivity;
import com.galtabex.vip.databinding.LayoutListBinding;
import com.galtabex.vip.push.model.ActionExtraHelper;
import com.galtabex.vip.push.model.bean.ActionCategoryExtra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void examCategoryShowsItsThreeTabsAndItsCourses() throws Exception {
        AbsTabListActivity<?> activity = open(BaseCategoryActivity.class, "cet");
        assertEquals("四六级", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals("全部 系统课 公开课", tabs(activity.getDataBinding().tabLayout));
        assertEquals("四六级全程班 四六级听力公开课 四六级试听课", rows(shownList(activity, 0)));
    }

    @Test
    public void demosShowOneListWithoutTabs() throws Exception {
        AbsTabListActivity<?> activity = open(DemosCategoryActivity.class, "demos");
        assertEquals(View.GONE, activity.getDataBinding().tabLayout.getVisibility());
        assertEquals("考研英语试听课 四六级试听课", rows(shownList(activity, 0)));
    }

    @Test
    public void talksHaveATabPerExamTypeOfTheConfig() throws Exception {
        AbsTabListActivity<?> activity = open(TalksCategoryActivity.class, "talks");
        assertEquals("全部 考研 四六级 雅思 托福 专四专八 实用英语", tabs(activity.getDataBinding().tabLayout));
        assertEquals("考研英语阅读公开课 四六级听力公开课 雅思口语公开课 实用英语口语课", rows(shownList(activity, 0)));
        // Moving the pager to position 3 loads that tab. Counting from 全部 at 0, it is the 雅思 tab,
        // so only the 雅思 course shows.
        activity.getDataBinding().viewPager.setCurrentItem(3);
        assertEquals("雅思口语公开课", rows(shownList(activity, 3)));
    }

    @Test
    public void aTabWithoutCoursesShowsTheEmptyPage() throws Exception {
        AbsTabListActivity<?> activity = open(BaseCategoryActivity.class, "tem");
        activity.getDataBinding().viewPager.setCurrentItem(2);
        LayoutListBinding list = list(activity, 2);
        // Tab 2 of this category has no courses, so the empty view shows and the list layout stays
        // gone.
        TestServer.waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.ptrLayout.getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndATapLoadsAgain() throws Exception {
        // Stopping the server before the screen opens makes its first load fail.
        TestServer.stop();
        AbsTabListActivity<?> activity = open(DemosCategoryActivity.class, "demos");
        LayoutListBinding list = list(activity, 0);
        TestServer.waitFor(() -> list.errorView.getVisibility() == View.VISIBLE);

        TestServer.start();
        // Tapping the error view loads again, this time from the restarted server.
        list.errorView.performClick();
        assertEquals("考研英语试听课 四六级试听课", rows(shownList(activity, 0)));
    }

    private static AbsTabListActivity<?> open(Class<? extends AbsTabListActivity<?>> screen, String target) {
        // The target travels in extras made by ActionExtraHelper.toBundle. setup takes the
        // activity through create, start and resume before it is returned.
        Intent intent = new Intent().putExtras(ActionExtraHelper.toBundle(new ActionCategoryExtra(target)));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts the view shows, in order. */
    private static String tabs(View view) {
        // Works depth-first. A TextView gives its own text, a group joins its children's texts
        // with single spaces, and any other view gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = tabs(((ViewGroup) view).getChildAt(i));
            // A space goes in only when text already exists and the new text is not empty, so
            // children 全部, an empty label and 系统课 give 全部 系统课.
            texts.append(texts.length() == 0 || text.isEmpty() ? "" : " ").append(text);
        }
        return texts.toString();
    }

    private static LayoutListBinding list(AbsTabListActivity<?> activity, int tab) {
        // FragmentPagerAdapter tags each page android:switcher: plus the pager id and position.
        // This finds the tab's fragment only once the pager has created it.
        String tag = "android:switcher:" + R.id.view_pager + ":" + tab;
        return ((CategoryFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getBinding();
    }

    /** The tab's list once the server's page shows. */
    private static LayoutListBinding shownList(AbsTabListActivity<?> activity, int tab) throws Exception {
        LayoutListBinding list = list(activity, tab);
        TestServer.waitFor(() -> list.ptrLayout.getVisibility() == View.VISIBLE);
        return list;
    }

    /** The titles of the list's course rows. */
    static String rows(LayoutListBinding list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.listView.getAdapter().getCount(); i++) {
            // Each row is built fresh, with no view to reuse. Rows without a course_title view,
            // such as non-course rows, are left out of the result.
            TextView title = list.listView.getAdapter().getView(i, null, list.listView).findViewById(R.id.course_title);
            if (title != null) {
                titles.append(titles.length() == 0 ? "" : " ").append(title.getText());
            }
        }
        return titles.toString();
    }
}
