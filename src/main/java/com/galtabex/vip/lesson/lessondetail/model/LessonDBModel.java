/*
 * Keeps per-user lesson rows behind ILessonDBModel through one dao. Reads filter by the localuid
 * column. downloadLessons inserts only the lessons the user has no row for yet, then calls the
 * callback synchronously once the whole list is handled.
 */
package com.galtabex.vip.lesson.lessondetail.model;

import android.database.SQLException;

import com.galtabex.vip.common.constant.DownloadConstants;
import com.galtabex.vip.common.model.ModelFactory;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.lesson.db.LessonDb;
import com.galtabex.vip.lesson.db.LessonDbDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ILessonDBModel over the lesson table of the app's database.
 */
class LessonDBModel implements ILessonDBModel, DownloadConstants {

    /**
     * One dao per model instance, also handed out by getDao.
     */
    private final LessonDbDao dao = new LessonDbDao();

    @Override
    public LessonDbDao getDao() {
        return dao;
    }

    @Override
    public Map<String, Integer> getLessonListStatus(String uid) {
        Map<String, Integer> status = new HashMap<>();
        for (LessonDb lesson : dao.queryBuilder().where(LessonDbDao.Properties.Localuid.eq(uid)).list()) {
            // If a lessonId appears twice for the user, the map keeps the status of the row listed
            // last.
            status.put(lesson.getLessonId(), lesson.getDownloadStatus());
        }
        return status;
    }

    @Override
    public List<LessonDb> getLessons(String uid) {
        return dao.queryBuilder().where(LessonDbDao.Properties.Localuid.eq(uid)).list();
    }

    @Override
    public void downloadLessons(String uid, List<LessonDb> lessons, SuperRetrofit.Callback<List<LessonDb>> callback) {
        List<LessonDb> stored = new ArrayList<>();
        try {
            for (LessonDb lesson : lessons) {
                // The row is looked up by lesson and user together, so the same lesson stored by
                // two users has two rows.
                LessonDb old = dao.queryBuilder().where(LessonDbDao.Properties.LessonId.eq(lesson.getLessonId()),
                        LessonDbDao.Properties.Localuid.eq(uid)).unique();
                if (old == null) {
                    lesson.setLocaluid(uid);
                    lesson.setDownloadStatus(DOWNLOAD_WAITING);
                    // The file is named user, underscore, lesson inside the lessons directory;
                    // user "42" with lesson "7" gets "42_7" there.
                    lesson.setFilePath(new File(ModelFactory.getLessonDir(), uid + "_" + lesson.getLessonId()).getPath());
                    dao.insert(lesson);
                    // The passed object itself was changed and inserted, so the callback gets that
                    // same object.
                    old = lesson;
                }
                stored.add(old);
            }
        } catch (SQLException e) {
            // On failure the callback gets code -1 and the exception's message, and onSuccess is
            // not called. Rows inserted before the exception stay stored.
            callback.onFailure(-1, e.getMessage());
            return;
        }
        callback.onSuccess(stored);
    }
}
