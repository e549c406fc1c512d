/*
 * Empty marker interface; implementing classes take on no methods from it.
 */
package com.dallevex.nftv.room.api.live;

public interface ILiveRoomActivity {
}
