package com.galtabex.vip.lesson;

/**
 * A lesson the player can show.
 */
public interface ILesson {

    /** The lesson's stream (live) or file (replay) URL. */
    String getLessonUrl();
}
