/*
 * A server data part that also serves as a download entry, holding the part's details together
 * with the local file and download state that DataPartDbDao stores.
 */
package com.galtabex.vip.lesson.db;

import java.io.Serializable;

/**
 * One downloadable part (an MP3 or PDF file) of a data packet; stored for download by a user, it
 * has its file and download state (none, -1, until stored).
 */
public class DataPartDb implements IDownloadLesson, Serializable {

    private String id;
    private String title;
    private String url;
    private String fileType;
    private String packetId;
    private String packetTitle;
    /**
     * Set by DataPartDbDao.insert, and the key its update and delete use to find the row.
     */
    private String filePath;
    /**
     * Becomes the waiting state in DataPartDbDao.insert; the download adapter shows -1 as no
     * download.
     */
    private int downloadStatus = -1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getLessonId() {
        // The part's id doubles as the lesson id, so download code can treat parts and lessons
        // alike.
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getLessonUrl() {
        // Same value as getUrl, under the name the download code reads.
        return url;
    }

    /** "mp3" or "pdf". */
    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getPacketTitle() {
        return packetTitle;
    }

    public void setPacketTitle(String packetTitle) {
        this.packetTitle = packetTitle;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public int getDownloadStatus() {
        return downloadStatus;
    }

    @Override
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
