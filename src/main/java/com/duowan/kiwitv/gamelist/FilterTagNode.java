/*
 * Tree node that pairs one FilterTag with a list of child nodes. Both lookups compare tags by
 * reference, not by value, and neither checks the node's own tag.
 */
package com.duowan.kiwitv.gamelist;

import com.dallevex.nftv.protocol.FilterTag;
import com.duowan.ark.util.FP;

import java.util.ArrayList;
import java.util.List;

public class FilterTagNode {
    public final List<FilterTagNode> mChildren = new ArrayList<>();

    public final FilterTag mFilterTag;

    public FilterTagNode(FilterTag filterTag) {
        this.mFilterTag = filterTag;
    }

    /**
     * Depth-first search over all descendants: it returns true when a child holds the target or,
     * for a child with children, when that child's own search finds it.
     */
    public boolean contains(FilterTag target) {
        for (FilterTagNode child : mChildren) {
            if (child.mFilterTag == target) {
                return true;
            } else if (!FP.empty(child.mChildren)) {
                boolean contains = child.contains(target);
                if (contains) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks only direct children, so a grandchild holding the target gives false here but true
     * from contains.
     */
    public boolean hasChild(FilterTag target) {
        for (FilterTagNode child : mChildren) {
            if (child.mFilterTag == target) {
                return true;
            }
        }
        return false;
    }
}
