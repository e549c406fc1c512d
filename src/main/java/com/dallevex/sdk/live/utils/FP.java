package com.dallevex.sdk.live.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Small list helpers: join two lists, wrap an array, keep the items a predicate accepts. */
public class FP {
    public interface Pred<T> {
        boolean pred(T t);
    }

    public static <T> List<T> concat(List<T> first, List<T> second) {
        List<T> out = new ArrayList<>(first);
        out.addAll(second);
        return out;
    }

    public static <T> List<T> toList(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> List<T> filter(Pred<T> pred, List<T> items) {
        List<T> out = new ArrayList<>();
        for (T item : items) {
            if (pred.pred(item)) {
                out.add(item);
            }
        }
        return out;
    }
}
