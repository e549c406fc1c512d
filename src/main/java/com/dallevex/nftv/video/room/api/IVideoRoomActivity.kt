/*
 * Declares an empty interface with no members, usable only as a marker type.
 */
package com.dallevex.nftv.video.room.api

interface IVideoRoomActivity
