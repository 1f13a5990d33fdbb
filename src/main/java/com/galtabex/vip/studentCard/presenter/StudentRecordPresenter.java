package com.galtabex.vip.studentCard.presenter;

import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.studentCard.ui.view.StudentRecordView;

/**
 * Presenter of the exam record screen, which checks and returns the record itself.
 */
public class StudentRecordPresenter extends BasePresenter {

    /**
     * Holds no state; it only ties the screen to BasePresenter.
     */
    public StudentRecordPresenter(StudentRecordView view) {
        super(view);
    }
}
