/*
 * Holds an id and whether it refers to a live item.
 */
package com.dallevex.nftv.room.api.entity;

public class LastPlayInfo {

    public boolean isLive;
    public long id;
}
