/*
 * Serializable pair of code and message strings, which AdExposureManager receives from
 * AdJsonUtil.convertResponse when it checks an impression response.
 */
package com.dallevex.adbusiness.toolbox;

import java.io.Serializable;

public class AdResult implements Serializable {
    public String code;
    public String message;
}
