/*
 * Resolves, per factory class, a holder dictionary or a binding dictionary. Each lookup first
 * checks an instance cache, then a map from factory class to dictionary class, instantiates that
 * class through its no-argument constructor, and caches the result. The static initializer calls
 * HolderRegistry.registerAll before either lookup can run. A factory with no registered dictionary
 * class gets an uncached placeholder that answers null, or 0 for resource ids.
 */
package com.duowan.holder;

import java.util.HashMap;

import app.core.HolderRegistry;

public final class HolderDictionaryFactory {

    /**
     * Instance caches are filled lazily by the getters; the two maps ending in Classes hold what
     * to instantiate for each factory and are only read here.
     */
    public static final HashMap<Class<? extends IHolderFactory>, IHolderDictionary> holderDicts = new HashMap<Class<? extends IHolderFactory>, IHolderDictionary>();
    public static final HashMap<Class<? extends IHolderFactory>, Class<? extends IHolderDictionary>> holderDictClasses = new HashMap<Class<? extends IHolderFactory>, Class<? extends IHolderDictionary>>();
    public static final HashMap<Class<? extends IViewBindingFactory>, IBindingDictionary> bindingDicts = new HashMap<Class<? extends IViewBindingFactory>, IBindingDictionary>();
    public static final HashMap<Class<? extends IViewBindingFactory>, Class<? extends IBindingDictionary>> bindingDictClasses = new HashMap<Class<? extends IViewBindingFactory>, Class<? extends IBindingDictionary>>();

    /**
     * Runs once when the class is first used, so whatever registerAll puts into these maps is
     * present before the first lookup.
     */
    static
    {
        HolderRegistry.registerAll();
    }

    /**
     * Synchronized on the class, so two first lookups for one factory cannot create and cache two
     * different instances.
     */
    public static synchronized <T> IBindingDictionary<T> getBindingDict(Class<? extends IViewBindingFactory<T>> factory)
    {
        IBindingDictionary<T> dictionary = bindingDicts.get(factory);
        if (dictionary == null)
        {
            Class<? extends IBindingDictionary> dictionaryClass = bindingDictClasses.get(factory);
            if (dictionaryClass == null)
            {
                // Not cached: each call for an unregistered factory builds a new placeholder, so a
                // dictionary class registered later is still picked up.
                return new IBindingDictionary<T>()
                {
                    @Override
                    public Class<? extends T> getBindingClass(Class<?> holderClazz, Class<?> viewClazz)
                    {
                        return null;
                    }
                };
            }
            else
            {
                dictionary = null;
                try
                {
                    dictionary = dictionaryClass.newInstance();
                }
                catch (InstantiationException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                // If instantiation failed, the printed exception is followed by a
                // NullPointerException naming the factory, so callers never receive a null
                // dictionary.
                if (dictionary == null)
                {
                    throw new NullPointerException(String.format("wtf generated dictionary for %s create failure ",factory.getSimpleName()));
                }
                bindingDicts.put(factory, dictionary);
            }
        }
        return dictionary;
    }


    /**
     * Follows the same lookup, caching and failure rules as getBindingDict, applied to the holder
     * maps.
     */
    public static synchronized <T> IHolderDictionary<T> getHolderDict(Class<? extends IHolderFactory<T>> factory)
    {
        IHolderDictionary<T> dictionary = holderDicts.get(factory);
        if (dictionary == null)
        {
            Class<? extends IHolderDictionary> dictionaryClass = holderDictClasses.get(factory);
            if (dictionaryClass == null)
            {
                // The placeholder maps every type to null and every class to resource id 0.
                return new IHolderDictionary<T>() {
                    @Override
                    public Class<? extends T> getHolderClassByType(int type) {
                        return null;
                    }

                    @Override
                    public int getResourceIdByClass(Class<? extends T> holderClazz) {
                        return 0;
                    }
                };
            }
            else
            {
                dictionary = null;
                try
                {
                    dictionary = dictionaryClass.newInstance();
                }
                catch (InstantiationException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                if (dictionary == null)
                {
                    throw new NullPointerException(String.format("wtf generated dictionary for %s create failure ",factory.getSimpleName()));
                }
                holderDicts.put(factory, dictionary);
            }
        }
        return dictionary;
    }
}
