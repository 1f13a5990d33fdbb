/*
 * Builds the sale page as a three-row list: row 0 is the course text, row 1 the lesson list, row 2
 * the teachers header with their cards. onCreate starts the three requests at once. When the
 * lessons or teachers request fails, fail writes a failed text and makes that row tappable to
 * retry. The course request switches the whole page instead: success shows the content, null data
 * shows the empty page, and failure shows the error page.
 */
package com.galtabex.vip.lesson.lessondetail.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtabex.common.util.DateUtil;
import com.galtabex.vip.R;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.lesson.lessondetail.model.bean.Lesson;
import com.galtabex.vip.lesson.lessondetail.model.bean.LessonEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellLessonInfo;
import com.galtabex.vip.lesson.lessondetail.model.bean.TeacherEntity;
import com.galtabex.vip.lesson.lessondetail.ui.adapter.SellLessonTeacherAdapter;
import com.galtabex.vip.lesson.lessondetail.ui.fragment.LessonDetailView;
import com.galtabex.vip.lesson.lessondetail.ui.fragment.SellLessonFragment;

/**
 * A course on sale in three parts, each loaded (and reloaded) on its own: the course, its lessons
 * and its teachers. A part that failed says so and loads again when tapped; the page shows the
 * error page only while the course itself cannot be had, and the empty page when it is not on sale.
 */
public class SellLessonPresenter extends BasePresenter {

    private final LessonDetailView view;
    private final SellLessonTeacherAdapter teacherAdapter;
    /**
     * parts and failed are indexed by row, 0 to 2, and PartAdapter reads them on every bind.
     */
    private final CharSequence[] parts = new CharSequence[3];
    private final boolean[] failed = new boolean[3];
    private final PartAdapter adapter = new PartAdapter();
    /**
     * info is null until the course arrives, or when the server sent none; reloadTeachers falls
     * back to its teacher ids.
     */
    private SellLessonInfo info;

    public SellLessonPresenter(SellLessonFragment view) {
        super(view);
        this.view = view;
        teacherAdapter = new SellLessonTeacherAdapter(view.getActivity());
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate() {
        // The three requests are unordered, so teachers may load before info exists.
        reloadCourse();
        reloadLessons();
        reloadTeachers();
    }

    public void onTeacherIdsChanged() {
        reloadTeachers();
    }

    public void reloadCourse() {
        SuperRetrofit.request(SuperRetrofit.getApiService().getSellCourse(view.getCourseId()), this, new SuperRetrofit.Callback<SellLessonInfo>() {
            @Override
            public void onSuccess(SellLessonInfo data) {
                info = data;
                // A null course means it is not on sale: the empty page shows, and a tap on it
                // asks again.
                if (data == null) {
                    view.setItemListener(v -> reloadCourse());
                    return;
                }
                String expiration = view.getExpirationDate();
                // Fills the course template with title, price, used and total quota, teacher and
                // intro. The expiration line is added only when the view has a date.
                show(0, getContext().getString(R.string.sell_lesson_course, data.getTitle(), data.getPrice(),
                        data.getUsedQuota(), data.getQuota(), data.getTeacherName(), data.getIntro())
                        + (TextUtils.isEmpty(expiration) ? "" : getContext().getString(R.string.sell_lesson_expiration, expiration)));
                view.showContent();
                // When the view has no teacher ids, the course's ids are used. The first teachers
                // request may have run before info was set, so it is sent again now.
                if (TextUtils.isEmpty(view.getTeacherIds())) {
                    reloadTeachers();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Row 0 never takes the failed text; the error page's retry button reloads the
                // course.
                view.setRetryListener(v -> reloadCourse());
            }
        });
    }

    public void reloadLessons() {
        SuperRetrofit.request(SuperRetrofit.getApiService().getSellLessons(view.getCourseId()), this, new SuperRetrofit.Callback<LessonEntity>() {
            @Override
            public void onSuccess(LessonEntity data) {
                // A total of 12 gives the header, then one line per listed lesson with its index,
                // title and start.
                StringBuilder text = new StringBuilder(getContext().getString(R.string.sell_lesson_lessons, data.getTotal()));
                for (Lesson lesson : data.getList()) {
                    text.append(getContext().getString(R.string.sell_lesson_lesson, lesson.getIndex(), lesson.getTitle(),
                            DateUtil.format(lesson.getBegin(), "MM-dd HH:mm")));
                }
                show(1, text);
            }

            @Override
            public void onFailure(int code, String msg) {
                fail(1);
            }
        });
    }

    /** The teachers of the view's ids, or of the course's while the view has none. */
    public void reloadTeachers() {
        // Example: view ids "" with info holding "3,5" asks for "3,5". Non-empty view ids always
        // win. With both empty, or info null, the view's value is sent as is.
        String ids = TextUtils.isEmpty(view.getTeacherIds()) && info != null ? info.getTeacherIds() : view.getTeacherIds();
        SuperRetrofit.request(SuperRetrofit.getApiService().getTeachers(ids), this, new SuperRetrofit.Callback<TeacherEntity>() {
            @Override
            public void onSuccess(TeacherEntity data) {
                // Cards update through the shared teacherAdapter, which row 2's inner list shows.
                teacherAdapter.setDatas(data.getList());
                show(2, getContext().getString(R.string.sell_lesson_teachers));
            }

            @Override
            public void onFailure(int code, String msg) {
                fail(2);
            }
        });
    }

    private void show(int part, CharSequence text) {
        parts[part] = text;
        failed[part] = false;
        // Only the changed row rebinds, picking up its new text and click state.
        adapter.notifyItemChanged(part);
    }

    private void fail(int part) {
        parts[part] = getContext().getString(R.string.sell_lesson_part_failed);
        failed[part] = true;
        adapter.notifyItemChanged(part);
    }

    /** One row per part: its text, and for the teachers their cards below it. */
    private class PartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return parts.length;
        }

        @Override
        public int getItemViewType(int position) {
            // Each row has its own view type, so only the holder built for row 2 contains the
            // teacher list.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout part = new LinearLayout(context);
            part.setOrientation(LinearLayout.VERTICAL);
            part.setPadding(24, 24, 24, 24);
            part.addView(new TextView(context));
            if (viewType == 2) {
                RecyclerView teachers = new RecyclerView(context);
                teachers.setLayoutManager(new LinearLayoutManager(context));
                teachers.setAdapter(teacherAdapter);
                part.addView(teachers);
            }
            return new RecyclerView.ViewHolder(part) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((TextView) ((ViewGroup) holder.itemView).getChildAt(0)).setText(parts[position]);
            // A loaded row has no click listener; a failed one retries its own part. Only rows 1
            // and 2 are ever marked failed, so the else branch is the teachers.
            holder.itemView.setOnClickListener(!failed[position] ? null : v -> {
                if (position == 1) {
                    reloadLessons();
                } else {
                    reloadTeachers();
                }
            });
        }
    }
}
