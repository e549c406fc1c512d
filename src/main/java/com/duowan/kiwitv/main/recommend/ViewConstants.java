/*
 * Empty constants class that declares no members.
 */
package com.duowan.kiwitv.main.recommend;

public class ViewConstants {
}
