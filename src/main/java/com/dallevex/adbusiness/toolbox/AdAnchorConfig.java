/*
 * Serializable holder for a single anchor id, set directly or through its setter.
 */
package com.dallevex.adbusiness.toolbox;

import java.io.Serializable;

public class AdAnchorConfig implements Serializable {
    public String anchorId;

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }
}
