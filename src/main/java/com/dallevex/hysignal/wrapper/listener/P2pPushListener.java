/*
 * Empty listener interface with no methods, usable only as a type.
 */
package com.dallevex.hysignal.wrapper.listener;

public interface P2pPushListener {


}
