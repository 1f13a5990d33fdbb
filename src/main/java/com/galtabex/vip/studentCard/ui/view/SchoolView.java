package com.galtabex.vip.studentCard.ui.view;

import com.galtabex.vip.lesson.db.SchoolNewDb;

import java.util.List;

/**
 * The school search screen: shows the schools found for a keyword.
 */
public interface SchoolView {

    /**
     * Also called after a failed search, with an empty list.
     */
    void onSchoolsLoaded(String keyword, List<SchoolNewDb> schools);
}
