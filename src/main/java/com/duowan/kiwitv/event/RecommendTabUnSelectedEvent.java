package com.duowan.kiwitv.event;

/**
 * Recommend页面TAB失去焦点
 */
public class RecommendTabUnSelectedEvent {
}
