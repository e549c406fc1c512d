package com.duowan.ark.framework.service;

/**
 * Marks an object that shows UI through a T (a view, a fragment ...).
 */
public interface AbsUI<T> {
}
