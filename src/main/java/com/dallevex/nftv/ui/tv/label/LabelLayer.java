/*
 * Contract for a label layer that reports its gravity and id.
 */
package com.dallevex.nftv.ui.tv.label;

/**
 * 角标图层
 */

public interface LabelLayer {
    int getGravity();

    int getId();
}
