package com.galtabex.vip.common.constant;

/**
 * The ways a course list is narrowed.
 */
public interface CourseCategoryType {

    /** By exam type, by order, or by a filter. */
    enum CategoryType {
        /**
         * Declaration order fixes ordinal(); reordering changes every value's ordinal.
         */
        CATEGORY, SORT, SCREEN
    }
}
