/*
 * Told when a write through a transporter has finished successfully.
 */
package com.duowan.ark.data.transporter;

public interface UpdateListener {
    void onUpdateSucceed();
}
