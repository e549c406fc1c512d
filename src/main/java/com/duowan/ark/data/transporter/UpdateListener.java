/*
 * Reports an update's outcome; success must be handled, error handling is optional.
 */
package com.duowan.ark.data.transporter;

import com.dallevex.mtp.data.exception.DataException;

public interface UpdateListener {
    void onUpdateSucceed();

    default void onUpdateError(DataException e) {
    }
}
