/*
 * Contract for a memory cache: typed put and get, an exact lookup, trimming by level and full
 * clearing.
 */
package app.core;

public interface MemoryCache2 {

     <T> void put(T key);
     
     @Deprecated
     <T> void put(T value, Class<T> clz);
     
     <T> T get(int key, Class<T> clz);

     <T> T getExact(int code, Class<T> clz);
     
     void trimMemory(int level);
     
     void clearMemory();
}
