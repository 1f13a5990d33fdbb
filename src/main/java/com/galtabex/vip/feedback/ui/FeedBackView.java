package com.galtabex.vip.feedback.ui;

/**
 * The feedback form as its presenter sees it.
 */
public interface FeedBackView {

    /**
     * Called once a pick is added; the adapter's count already includes it.
     */
    void refreshAttachments();

    void showUploadProgress();

    void dismissUploadProgress();

    String getContact();

    String getContactPhone();

    String getContent();

    void onSubmitSuccess();

    void onSubmitFail();

    void showToast(String msg);

    void setAttachSize(String attachSize);

    void setContact(String contact);

    void setContactPhone(String contactPhone);

    void setContent(String content);

    void enableSubmit();

    void disableSubmit();

    /** Percent of the attachments sent, 0 to 100. */
    void updateProgress(float progress);
}
