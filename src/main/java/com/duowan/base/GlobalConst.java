/*
 * Shared string keys and constants; INVALID_GAME_ID uses -1 to mean no game.
 */
package com.duowan.base;

public interface GlobalConst {
    String KEY_UPLOAD_LOG_TASKS = "key_upload_log_tasks";
    String VERSION_NAME = "version_name";
    int INVALID_GAME_ID = -1;
    String TEST_TAG = "XXXXX";
}
