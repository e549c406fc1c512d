/*
 * Declares a class with no members, so an instance carries only its type.
 */
package com.dallevex.nftv.upgrade.api

class HasNewVersionEvent
