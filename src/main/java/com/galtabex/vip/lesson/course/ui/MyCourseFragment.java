/*
 * Shows the signed-in user's course list, with a header row that opens today's lesson, on top of a
 * list base class that a MyCoursePresenter drives. onBindingCreated builds the header and the
 * empty view, the presenter loads rows, and onLoadComplete asks the host activity to show its
 * header again. Tapping a confirmed course opens its class screen. Tapping an unconfirmed one
 * opens a confirm dialog whose callback sends the confirmation through the presenter and then
 * updates that row. A category popup opened from the float marker passes the picked category to
 * the presenter, and a back press closes that popup before anything else.
 */
package com.galtabex.vip.lesson.course.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.vip.R;
import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.databinding.FragmentMyCourseBinding;
import com.galtabex.vip.databinding.MyCourseListHeaderBinding;
import com.galtabex.vip.common.constant.CourseCategoryType;
import com.galtabex.vip.common.list.presenter.ListPresenter;
import com.galtabex.vip.common.list.ui.ListHost;
import com.galtabex.vip.common.list.ui.ListMvpViewFragment;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.ui.widget.CourseCategoryPupView;
import com.galtabex.vip.common.ui.widget.dialog.CommonConfirmTipDialog;
import com.galtabex.vip.lesson.daylesson.ui.DayLessonActivity;
import com.galtabex.vip.lesson.course.presenter.MyCoursePresenter;
import com.galtabex.vip.lesson.lessondetail.model.bean.Course;
import com.galtabex.vip.new11.vipClass.ui.VipClassActivity;
import com.galtabex.vip.account.model.AccountManager;

/**
 * Acts as the MyCourseView the presenter reports to, as the click listener for the category
 * popup's items, and as a plain view click listener.
 */
public class MyCourseFragment extends ListMvpViewFragment implements View.OnClickListener, CourseCategoryPupView
        .OnPupItemClickListener,
        MyCourseView {
    /**
     * Set in onBindingCreated, and refresh uses its nullness to tell whether setup has run.
     */
    private FragmentMyCourseBinding binding;
    /**
     * Holds the category popup built in onFloatMarkerClick. dismissPopup and onBackPressed set it
     * to null after dismissing, so a non-null, showing value means the popup is on screen.
     */
    private PopupWindow popupWindow;
    private boolean clickPending = false;
    /**
     * The latest confirm dialog. The listener from createConfirmListener dismisses through this
     * field, and onDestroyView dismisses it too.
     */
    private CommonConfirmTipDialog confirmTipDialog;
    private CourseCategoryPupView categoryPupView, sortPupView, filterPupView;
    private static final String TAG = MyCourseFragment.class.getSimpleName();

    /**
     * Inflated in onBindingCreated. While it is null, isHeaderVisible reports the header as
     * visible.
     */
    private MyCourseListHeaderBinding headerBinding;

    @Override
    protected ListPresenter createListPresenter() {
        // Goes through the protected newPresenter, so a subclass can supply its own
        // MyCoursePresenter. The casts of getPresenter() elsewhere rely on it being one.
        return newPresenter();
    }

    protected MyCoursePresenter newPresenter() {
        return new MyCoursePresenter(this);
    }

    @Override
    protected View createHeaderView() {
        // This returns the category container inside the header binding, so headerBinding must be
        // inflated in onBindingCreated before it is asked for.
        View container = headerBinding.categoryLayout.categoryContainer;
        ((ViewGroup) container.getParent()).removeView(container);
        return container;
    }

    @Override
    protected ListHost getListHost() {
        // The host activity must implement ListHost, or this cast throws ClassCastException.
        return (ListHost) getActivity();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadComplete(boolean hasMore) {
        super.onLoadComplete(hasMore);
        // The host's new-homework dot reads the loaded list, so ask for the header again.
        if (getView().getVisibility() == View.VISIBLE && isHeaderVisible()) {
            getListHost().showHeaderSlowly();
        }
    }

    private void showEmptyView() {
        showDefaultEmptyView();
    }

    @Override
    public void onLoadError(int httpCode, String error) {
        super.onLoadError(httpCode, error);
        ((MyCoursePresenter) getPresenter()).getAdapter().getDatas().clear();
        onEvent("MyCourseTab_loadDefaultResult", "Error");
    }

    public void showDefaultEmptyView() {
        setTitleAndEmptyMessage(R.drawable.library_img_empty, R.string.frag_mycourse_empty_message_up, R.string
                .frag_mycourse_empty_message_down);
    }

    @Override
    public void setTitleAndEmptyMessage(int drawable, int up, int down) {
        // Puts a fixed title on the empty view as well as the image and the two message strings.
        getBinding().emptyView.setTitle("我的课程");
        getBinding().emptyView.setEmptyMessage(drawable, up, down);
    }


    @Override
    public void onBindingCreated(ViewDataBinding dataBinding) {
        binding = (FragmentMyCourseBinding) dataBinding;
        listTag = "MyCourse_CourseList";
        // Inflated with no parent and not attached. Its root is added to the list only as a header
        // below.
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout
                .layout_my_course_list_header, null,
                false);
        View headerView = headerBinding.getRoot();
        ((TextView)headerView.findViewById(R.id.hidden_header_title)).setText("我的课程");
        // Makes the today-lesson entry visible and wires it to open DayLessonActivity.
        View todayLesson = headerView.findViewById(R.id.today_lesson);
        todayLesson.setVisibility(View.VISIBLE);
        todayLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(getActivity(),DayLessonActivity.class);
            }
        });
        getBinding().listView.addHeaderView(headerView);
        // Sets up the empty view before any data arrives.
        showEmptyView();
    }

    @Override
    public void onClick(View v) {
        if ((popupWindow != null && popupWindow.isShowing()) || clickPending) {
            clickPending = false;
        }

    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }


    @Override
    public void onCourseItemClick(View view, final Course course, final int position) {
        // A confirmed course opens VipClassActivity with "title" and "class_id" extras, but only
        // when it has a class id; with a null id the tap does nothing. An unconfirmed course falls
        // through to the dialog.
        if (course.isConfirmed()) {
            if (course.getClassId() != null) {
                startActivity(new Intent(getActivity(), VipClassActivity.class)
                        .putExtra("title", course.getTitle()).putExtra("class_id", course.getClassId()));
            }
            return;
        }
        confirmTipDialog = new CommonConfirmTipDialog(getActivity());
        confirmTipDialog.show();
        confirmTipDialog.setTitle(course.getTitle());
        confirmTipDialog.setContent(getString(R.string.frag_mycourse_confirm_content));
        confirmTipDialog.setClickListener(createConfirmListener(view, course, position));
    }

    @Override
    public void onCategoryChanged(CourseCategoryType.CategoryType tab) {

    }


    /**
     * Captures the tapped row's view and position so the dialog's buttons can act on that same
     * row.
     */
    private CommonConfirmTipDialog.OnDialogClickListener createConfirmListener(final View view, final
    Course course, final int position) {
        return new CommonConfirmTipDialog.OnDialogClickListener() {
            @Override
            public void confirmClick() {
                // Dismisses before the network call, then passes a callback that knows the row's
                // view and position.
                confirmTipDialog.dismiss();
                ((MyCoursePresenter) getPresenter()).confirmCourse(course, createLoadCallback(view, position));
            }

            @Override
            public void cancleClick() {
                confirmTipDialog.dismiss();
                // Cancelling sends no request and only restores the row's default background
                // drawable.
                resetItemBackground(view);
            }
        };
    }

    private void resetItemBackground(View view) {
        // A null view is skipped, so callbacks that arrive without a row do nothing.
        if (view != null) {
            view.setBackground(getResources().getDrawable(R.drawable.common_layout_item_bg));
        }
    }

    @NonNull
    private SuperRetrofit.Callback<Message> createLoadCallback(final View view, final int position) {
        return new SuperRetrofit.Callback<Message>() {
            @Override
            public void onSuccess(Message messageDetail) {
                ((MyCoursePresenter) getPresenter()).updateCourse(position);
                resetItemBackground(view);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                resetItemBackground(view);
                MyCourseFragment.this.dismissLoadingDialog();

            }
        };
    }


    @Override
    public void onFilterChanged(String sort, String screen, String page) {
        if ("全部".equals(screen)) {
            getString(R.string.frag_mycourse_exam_type);
        }
    }

    private void dismissPopup() {
        // The field is cleared only after a showing popup is dismissed, so later checks treat it
        // as closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onClickPupItem(CourseCategoryType.CategoryType category, int position) {
        // Closes the popup first, then hands the chosen category and its index to the presenter.
        dismissPopup();
        ((MyCoursePresenter) getPresenter()).selectCategory(category, position);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog and popup when the view is torn down. popupWindow is left non-null
        // here.
        if (confirmTipDialog != null) {
            confirmTipDialog.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public int getScrollOffset() {
        // Returns the top of the list's first child, which goes negative as the list scrolls. For
        // example, scrolled 40px gives -40. It gives 0 when there is no binding or no child.
        int scrollY = 0;
        if (getBinding() != null) {
            View c = getBinding().listView.getChildAt(0);
            if (c != null) {
                scrollY = c.getTop();
            }
        }
        return scrollY;
    }

    public boolean isHeaderVisible() {
        // The header counts as hidden once the first visible row is past it, or once the first
        // visible child's top has scrolled above minus the header height; e.g. a 300px header with
        // the first child's top at -320 gives -20, so hidden, while -280 gives 20, not hidden.
        return !(headerBinding != null && (getBinding().listView.getFirstVisiblePosition() > 0
                || getScrollOffset() + headerBinding.getRoot().getHeight() < 0));
    }

    @Override
    public void addListToTargetView(View view) {
        // Adds the view straight into the list view, not as a header.
        binding.listView.addView(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mycourse_layout;
    }

    public void refresh(boolean toTop) {
        // Checking binding first skips calls made before onBindingCreated has run, where
        // getBinding() would have no list to reset.
        if (binding != null && AccountManager.getInstance().isLogin()) {
            if (toTop) getBinding().listView.resetListViewPosition();
            ((MyCoursePresenter) getPresenter()).reload();
        }
    }

    public int getNewHomeworkVisibility() {
        // VISIBLE only when a presenter exists and reports new homework. It is GONE otherwise,
        // including before the presenter is created.
        return getPresenter() != null && ((MyCoursePresenter) getPresenter()).hasNewHomework() ? View.VISIBLE : View.GONE;
    }

    public void onFloatMarkerClick() {
        // Each call builds a new category view from the presenter's current categories, with this
        // fragment as its item listener, and replaces popupWindow. The popup is full width and
        // wrap height, shown at the top of the fragment's root view.
        categoryPupView = new CourseCategoryPupView(getActivity(), CourseCategoryType.CategoryType.CATEGORY,
                ((MyCoursePresenter) getPresenter()).getCategories(), this);
        popupWindow = new PopupWindow(categoryPupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(getView(), Gravity.TOP, 0, 0);
    }

    @Override
    public boolean onBackPressed() {
        // A showing popup is dismissed and the back press counts as consumed; otherwise the base
        // class decides.
        boolean isBackConsumed = true;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            isBackConsumed = super.onBackPressed();
        }
        return isBackConsumed;
    }
}
