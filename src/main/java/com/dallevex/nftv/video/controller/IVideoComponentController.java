/*
 * Empty interface with no members, so implementing it requires no methods.
 */
package com.dallevex.nftv.video.controller;

public interface IVideoComponentController {
}
