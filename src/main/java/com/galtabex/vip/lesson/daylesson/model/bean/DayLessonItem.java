/*
 * Decides a lesson's state by comparing the current clock with the inherited begin and finish
 * times, then turns that state into a display label and a text color resource. getLessonState
 * reads System.currentTimeMillis on every call, so isCurrLesson, getCurrStateStr and
 * getCurrStateTextColor each take a fresh reading, and calls made near a boundary can disagree.
 * hasLearned asks the lesson record store whether the current user has a record for this lesson.
 * The class also carries a course title and course type.
 */
package com.galtabex.vip.lesson.daylesson.model.bean;

import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.widget.calendar.CalendarHelper;
import com.galtabex.vip.lesson.ILesson;
import com.galtabex.vip.lesson.lessondetail.model.bean.Lesson;
import com.galtabex.vip.lesson.lessondetail.model.ILessonRecordDBModel;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

public class DayLessonItem extends Lesson implements ILesson {

    private String courseTitle;

    private int courseType;

    @Override
    public String getCourseTitle() {
        return courseTitle;
    }

    @Override
    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public boolean isCurrLesson() {
        // True only while begin <= now < finish, as decided by getLessonState.
        return getLessonState().equals(LessonState.PLAYING);
    }

    /**
     * 是否已学
     */
    public boolean hasLearned() {
        // Parses the lessonId on every call, so a non-numeric id throws
        // NumberFormatException here rather than returning false.
        return ILessonRecordDBModel.Factory.create().findRecord(Global.getUid(), Integer.parseInt(lessonId)) != null;
    }

    public String getCurrStateStr() {
        String text = "";
        switch (getLessonState()) {
            case PLAYING:
                text = "正在直播";
                break;
            case PLAY_BACK:
                text = "看回放";
                break;
            default:
                // 今日开课/未开课
                DateTime from = DateTime.forInstant(begin, TimeZone.getDefault());
                DateTime today = DateTime.today(TimeZone.getDefault());
                text = CalendarHelper.equalsForDay(from, today) ? "今日开课" : "未开课";
                break;
        }
        return text;
    }

    public LessonState getLessonState() {
        // Ranges: now < begin gives WAIT_FOR_PLAY, begin <= now < finish gives PLAYING, now >=
        // finish gives PLAY_BACK; with begin=1000 and finish=2000, now=1500 is PLAYING and
        // now=2000 is already PLAY_BACK. If finish <= begin, PLAYING is never returned.
        long now = System.currentTimeMillis();
        if (now < begin) {
            return LessonState.WAIT_FOR_PLAY;
        } else if (now < finish) {
            return LessonState.PLAYING;
        } else {
            return LessonState.PLAY_BACK;
        }
    }

    public int getCurrStateTextColor() {
        // Gray is kept for waiting and playback; only PLAYING switches to yellow.
        int resColor = R.color.gray_99;
        switch (getLessonState()) {
            case WAIT_FOR_PLAY:
                break;
            case PLAYING:
                resColor = R.color.kc_yellow;
                break;
            case PLAY_BACK:
                break;
            default:
                break;
        }
        return resColor;
    }

    /**
     * 课程状态,等待播放:wait_for_play, 播放中:playing, 回放:play_back
     */
    public enum LessonState {
        PLAY_BACK, PLAYING, WAIT_FOR_PLAY
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    @Override
    public String toString() {
        // courseType is not included in this text.
        return "DayLessonItem{" +
                "begin=" + begin +
                ", courseId=" + courseId +
                ", courseTitle='" + courseTitle + '\'' +
                ", finish=" + finish +
                ", lessonId=" + lessonId +
                ", teacherName='" + teacherName + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
