/*
 * Nests an empty constant group for reporting; neither interface declares any members.
 */
package com.dallevex.nftv.teenager.impl;

public interface ITeenagerConstant {

    interface ReportConstant {
    }
}
