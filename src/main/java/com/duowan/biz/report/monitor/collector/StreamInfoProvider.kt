/*
 * Stream details the collector adds as metric dimensions when reporting.
 */
package com.duowan.biz.report.monitor.collector

interface StreamInfoProvider {
    val lineIndex: Int
    val rate: Int
    val presenterId: Long
    val streamName: String
    val hashPolicy: String
}
