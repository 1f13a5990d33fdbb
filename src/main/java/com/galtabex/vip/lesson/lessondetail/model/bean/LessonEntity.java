/*
 * A list entity whose items are Lesson objects, with no own members.
 */
package com.galtabex.vip.lesson.lessondetail.model.bean;

import com.galtabex.vip.common.model.bean.BaseListEntity;

public class LessonEntity extends BaseListEntity<Lesson> {
}
