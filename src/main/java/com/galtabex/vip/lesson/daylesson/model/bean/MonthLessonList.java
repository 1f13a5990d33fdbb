/*
 * Page of MonthLessonItem days from BaseListEntity, plus a has-course flag.
 */
package com.galtabex.vip.lesson.daylesson.model.bean;

import com.galtabex.vip.common.model.bean.BaseListEntity;

public class MonthLessonList extends BaseListEntity<MonthLessonItem> {

    private int hasCourse;//有课时为1

    public boolean getHasCourse() {
        // Only exactly 1 counts as true; 0 or any other value is false.
        return hasCourse == 1;
    }

    public void setHasCourse(int hasCourse) {
        this.hasCourse = hasCourse;
    }
}
