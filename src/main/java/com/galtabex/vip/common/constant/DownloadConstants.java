package com.galtabex.vip.common.constant;

/**
 * Download states of a stored lesson; a lesson with no record has none (-1 where a state is read).
 * Only COMPLETED (1) counts as downloaded.
 */
public interface DownloadConstants {
    /**
     * Stored in lesson records; renumbering misreads the records already kept.
     */
    int DOWNLOAD_WAITING = 0;
    int DOWNLOAD_COMPLETED = 1;
    int DOWNLOAD_RUNNING = 2;
    int DOWNLOAD_PAUSED = 3;
    int DOWNLOAD_FAILED = 4;
}
