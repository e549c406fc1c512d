/*
 * Holds a subscribed presenter's uid and subscription time as a serializable record.
 */
package com.duowan.biz.subscribe;

import java.io.Serializable;

public class LocalSubEntity implements Serializable{

    public long uid;
    public long subTime;

    public LocalSubEntity(long uid, long subTime){
        this.uid = uid;
        this.subTime = subTime;
    }
}
