/*
 * An iterator with no elements: hasNext is always false and next always throws
 * NoSuchElementException. A single shared instance serves every element type.
 */
package com.raldavex.extra;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over nothing, returned where a collection could not be iterated.
 */
public class EmptyIterator<E> implements Iterator<E> {
    private static final EmptyIterator<Object> INSTANCE = new EmptyIterator<>();

    /**
     * The unchecked cast never shows at run time, because this iterator never hands out an
     * element.
     */
    @SuppressWarnings("unchecked")
    public static <E> Iterator<E> emptyIterator() {
        return (Iterator<E>) INSTANCE;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public E next() {
        throw new NoSuchElementException();
    }
}
