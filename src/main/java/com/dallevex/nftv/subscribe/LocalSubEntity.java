/*
 * Serializable record of a uid and its subscription time, so instances can be written out as
 * bytes.
 */
package com.dallevex.nftv.subscribe;

import java.io.Serializable;

public class LocalSubEntity implements Serializable {
    public long uid = 0;
    public long subTime = 0;

    public LocalSubEntity(long uid, long subTime) {
        this.uid = uid;
        this.subTime = subTime;
    }
}
