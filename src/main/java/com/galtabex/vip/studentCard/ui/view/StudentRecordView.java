package com.galtabex.vip.studentCard.ui.view;

/**
 * The exam record screen; it asks nothing of its presenter.
 */
public interface StudentRecordView {
}
