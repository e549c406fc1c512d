/*
 * Empty interface with no members, usable only as a type.
 */
package com.dallevex.mtp.api;

public interface EnvVarApi {
}
