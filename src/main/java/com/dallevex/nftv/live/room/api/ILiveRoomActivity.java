/*
 * Declares an empty marker interface; implementers gain no methods or constants.
 */
package com.dallevex.nftv.live.room.api;

public interface ILiveRoomActivity {
}
