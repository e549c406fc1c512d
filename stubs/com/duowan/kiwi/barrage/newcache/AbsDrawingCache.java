// Stand-in for the barrage library's drawing cache (library not in the tree): BarrageItem only
// holds one.
package com.duowan.kiwi.barrage.newcache;

public abstract class AbsDrawingCache {
}
