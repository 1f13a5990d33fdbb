/*
 * Fragment view for a sell-lesson detail page, driven by SellLessonPresenter. After data binding
 * it checks its arguments, creates a SellLessonAdapter for the page state and sets up a linear
 * RecyclerView. The presenter then reads the lesson type, course id, expiration date and teacher
 * ids through the LessonDetailView getters. It calls setItemListener, setRetryListener or
 * showContent to move the page between states 1, 2 and 3. showContent also swaps the RecyclerView
 * over to the presenter's own adapter. The public reload methods and setTeacherIds forward to the
 * presenter once it exists.
 */
package com.galtabex.vip.lesson.lessondetail.ui.fragment;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.exitedcode.supermvp.android.IAndroidPresenter;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.SellLessonFragmentBinding;
import com.galtabex.vip.common.ui.BaseFragment;
import com.galtabex.vip.lesson.lessondetail.presenter.SellLessonPresenter;
import com.galtabex.vip.lesson.lessondetail.ui.adapter.SellLessonAdapter;

public class SellLessonFragment extends BaseFragment implements LessonDetailView {

    /**
     * These are the only lesson types checkArguments accepts. Any other value, including a missing
     * one, throws.
     */
    public static final int LESSON_TYPE_1 = 1;
    public static final int LESSON_TYPE_2 = 2;
    public static final int LESSON_TYPE_3 = 3;

    public static final String ARG_LESSON_TYPE = "lesson_type";
    public static final String ARG_TEACHER_IDS = "lesson_teacher_ids";

    private String teacherIds;
    private String courseId;

    private SellLessonFragmentBinding binding;

    private SellLessonAdapter adapter;

    @Override
    public IAndroidPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // courseId comes from the "course_id" argument. setCourseId can replace it later, and
        // getCourseId returns the latest value.
        courseId = getArguments() == null ? null : getArguments().getString("course_id");
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public SellLessonPresenter newPresenter() {
        return new SellLessonPresenter(this);
    }

    @Override
    public void finishCreateDataBinding(ViewDataBinding db, Bundle savedInstanceState) {
        binding = (SellLessonFragmentBinding) db;
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Order matters here: binding must be assigned before checkArguments, because setupAdapter
        // calls binding.setAdapter.
        checkArguments();
        initRecyclerView();
    }

    private void checkArguments() {
        if (getArguments() == null) {
            // A null arguments bundle throws before getLessonType runs, because that method reads
            // the bundle without a null check.
            throw new IllegalArgumentException("init LessonFragment params must not null");
        }

        switch (getLessonType()) {
            case LESSON_TYPE_1:
            case LESSON_TYPE_2:
            case LESSON_TYPE_3:
                // 创建Adapter
                setupAdapter();
                break;
            default:
                throw new IllegalArgumentException("init lessonfragment params do not conform to the rules");
        }
    }

    @Override
    public void setupAdapter() {
        // The page adapter starts in state 0. The presenter moves it to state 1, 2 or 3 through
        // the view methods below.
        adapter = new SellLessonAdapter(0);
        binding.setAdapter(adapter);
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_live_lesson;
    }

    @Override
    public int getLessonType() {
        // Bundle.getInt returns 0 when ARG_LESSON_TYPE is missing, so an unset type falls into the
        // default branch of checkArguments and throws.
        return getArguments().getInt(ARG_LESSON_TYPE);
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    @Override
    public String getExpirationDate() {
        return getArguments().getString("expiration_date");
    }

    @Override
    public String getTeacherIds() {
        // The argument is read only while no value is cached, so a value given through
        // setTeacherIds takes priority over the argument.
        if (TextUtils.isEmpty(teacherIds)) {
            teacherIds = getArguments().getString(ARG_TEACHER_IDS);
        }
        return teacherIds;
    }

    @Override
    public void showContent() {
        if (getPresenter() != null) {
            // Content state: the page adapter goes to state 3 and the list gets the presenter's
            // adapter. The item animator is switched on only now.
            adapter.setState(3);
            binding.setAdapter(adapter);
            binding.recyclerView.setAdapter(((SellLessonPresenter) getPresenter()).getAdapter());
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    @Override
    public void setRetryListener(View.OnClickListener retryListener) {
        // Error state: the page adapter goes to state 2 and the retry button in the error layout
        // calls the presenter's listener.
        adapter.setState(2);
        binding.setAdapter(adapter);
        binding.errorLayout.retryButton.setOnClickListener(retryListener);
    }

    @Override
    public void setItemListener(SellLessonAdapter.ItemListener itemListener) {
        // State 1 also hands the item listener to the page adapter.
        adapter.setState(1);
        adapter.setItemListener(itemListener);
        binding.setAdapter(adapter);
    }

    public void setTeacherIds(String teacherIds) {
        this.teacherIds = teacherIds;
        // The presenter is told only when it exists. Before then the new ids are simply used when
        // they are next read through getTeacherIds.
        if (getPresenter() != null) {
            ((SellLessonPresenter) getPresenter()).onTeacherIdsChanged();
        }
    }

    /**
     * Tag 1 reloads the teachers and tag 3 reloads the course; any other tag does nothing.
     */
    public void dispatchAction(int tag) {
        // Calls made before the presenter exists are dropped, and so are any tags other than 1 and
        // 3.
        if (getPresenter() != null) {
            if (tag == 1) {
                ((SellLessonPresenter) getPresenter()).reloadTeachers();
            } else if (tag == 3) {
                ((SellLessonPresenter) getPresenter()).reloadCourse();
            }
        }
    }

    /**
     * Each reload method is a no-op until the presenter exists, and otherwise forwards to the
     * presenter method of the same name.
     */
    public void reloadCourse() {
        if (getPresenter() != null) {
            ((SellLessonPresenter) getPresenter()).reloadCourse();
        }
    }

    public void reloadLessons() {
        if (getPresenter() != null) {
            ((SellLessonPresenter) getPresenter()).reloadLessons();
        }
    }

    public void reloadTeachers() {
        if (getPresenter() != null) {
            ((SellLessonPresenter) getPresenter()).reloadTeachers();
        }
    }

}
