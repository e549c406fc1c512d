/*
 * Builds a row-item holder for a view type. It looks up the holder class and layout resource in a
 * shared dictionary, inflates the layout against the parent, and calls the class's public
 * constructor that takes a View. If the class or resource is missing, or reflection fails, it
 * returns an EmptyDynamicHolder instead.
 */
package com.dallevex.nftv.ui.tv.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.annotation.Factory;
import com.duowan.holder.HolderDictionaryFactory;
import com.duowan.holder.IHolderDictionary;
import com.duowan.holder.IHolderFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.core.RowItemViewHolder;

@Factory
public class RecyclerViewHolderItemFactory implements IHolderFactory<RowItemViewHolder> {

    /**
     * Fetched once when the class loads and shared by every call.
     */
    public final static IHolderDictionary<RowItemViewHolder> sDictionary = HolderDictionaryFactory.getHolderDict(RecyclerViewHolderItemFactory.class);

    public static RowItemViewHolder createViewHolder(ViewGroup parent, int type) {
        Class<? extends RowItemViewHolder> clazz = sDictionary.getHolderClassByType(type);
        int resId = 0;
        RowItemViewHolder vh = null;
        if (clazz != null) {
            resId = sDictionary.getResourceIdByClass(clazz);
        }
        // A null class or a zero resource id skips reflection and goes straight to the fallback.
        if (clazz != null && resId != 0) {
            try {
                // A class without a public (View) constructor, such as EmptyDynamicHolder, throws
                // NoSuchMethodException here; the exception is printed and vh stays null.
                Constructor<? extends RowItemViewHolder> constructor = clazz.getConstructor(View.class);
                vh = constructor.newInstance(LayoutInflater.from(parent.getContext()).inflate(resId,parent,false));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        if (vh == null) {
            return new EmptyDynamicHolder(parent.getContext(), parent);
        }
        return vh;
    }
}
