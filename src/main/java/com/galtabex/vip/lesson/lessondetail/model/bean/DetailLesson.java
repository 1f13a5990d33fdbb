/*
 * Adds its own begin and finish timestamps to Lesson and uses them in getStatus to rank the lesson
 * against the current clock. lessonCastToDetail builds an instance from a plain Lesson by copying
 * fields one at a time. It does not set detailBegin or detailFinish, so a caller must set both
 * before getStatus runs.
 */
package com.galtabex.vip.lesson.lessondetail.model.bean;

import com.galtabex.common.util.DateUtil;
import com.galtabex.common.util.Logger;

public class DetailLesson extends Lesson {


    private static final String TAG = DetailLesson.class.getSimpleName();

    /**
     * getStatus compares these with System.currentTimeMillis, so they are epoch milliseconds, and
     * it unboxes them for any lesson dated today or later.
     */
    private Long detailBegin;
    private Long detailFinish;

    public Long getDetailBegin() {
        return detailBegin;
    }

    public void setDetailBegin(Long detailBegin) {
        this.detailBegin = detailBegin;
    }

    public Long getDetailFinish() {
        return detailFinish;
    }

    public void setDetailFinish(Long detailFinish) {
        this.detailFinish = detailFinish;
    }

    /**
     * 0: in progress (or starting within 9 minutes), 1: not started, 2: ended.
     */
    @Override
    public Integer getStatus() {
        // The clock is read once so every comparison uses the same instant; the same reading also
        // times the call for the debug log.
        long ms = System.currentTimeMillis();
        int status;
        // A lesson from an earlier day is 2 whatever its finish time; one from today on is 2 once
        // it has finished.
        String cTime = DateUtil.format(detailBegin, "yyyy-MM-dd");
        if (DateUtil.isTodayOrLater(cTime)) {
            // Nine minutes is 540000 ms. A lesson from 10:00 to 11:00 gives 0 from just after
            // 09:51:00 until just before 11:00.
            long nineMin = 1000 * 60 * 9;
            if (ms > detailBegin - nineMin && ms < detailFinish) {
                status = 0;
            } else {
                // Outside that window, a time before the finish means not started. The finish
                // instant itself, or any later time, gives 2.
                status = ms < detailFinish ? 1 : 2;
            }
        } else {
            status = 2;
        }
        Logger.debug(TAG, "getStatus consuming " + (System.currentTimeMillis() - ms) + " millis.");
        return status;
    }

    /**
     * Copies only the listed Lesson fields, and the lesson id is turned into a String with
     * String.valueOf.
     */
    public static DetailLesson lessonCastToDetail(Lesson lesson) {
        DetailLesson detailLesson = new DetailLesson();

        detailLesson.setBegin(lesson.getBegin());
        detailLesson.setFinish(lesson.getFinish());
        detailLesson.setAndroidSize(lesson.getAndroidSize());
        detailLesson.setClassId(lesson.getClassId());
        detailLesson.setCourseId(lesson.getCourseId());
        detailLesson.setIndex(lesson.getIndex());
        detailLesson.setLessonUrl(lesson.getLessonUrl());
        detailLesson.setLessonId(String.valueOf(lesson.getLessonId()));
        detailLesson.setTeacherName(lesson.getTeacherName());
        detailLesson.setTitle(lesson.getTitle());
        detailLesson.setType(lesson.getType());
        detailLesson.setLearned(lesson.getLearned());
        detailLesson.setDownloadStatus(lesson.getDownloadStatus());

        return detailLesson;
    }

}
