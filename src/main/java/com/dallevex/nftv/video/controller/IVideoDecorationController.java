/*
 * Empty interface with no members; VideoDecorationController implements it without adding
 * obligations.
 */
package com.dallevex.nftv.video.controller;

public interface IVideoDecorationController {
}
