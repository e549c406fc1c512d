/*
 * An empty marker interface that declares no constants or methods.
 */
package com.dallevex.nftv.report.api;

public interface ReportConst {
}
