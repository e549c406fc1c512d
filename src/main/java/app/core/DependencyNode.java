/*
 * A named tree node with a level and child dependencies that logTree prints to the BigonHub
 * logger. Two nodes are equal when name and level match, whatever their children. hashCode sums
 * the name's char codes and adds the level, so "ab" at level 2 gives 97 + 98 + 2 = 197.
 */
package app.core;

import java.util.ArrayList;

public class DependencyNode {
    public String name = "";

    public ArrayList<DependencyNode> dependencies = new ArrayList<DependencyNode>();

    public int level;

    public DependencyNode(String name, int level) {
        this.name = name;
        this.level = level;
    }

    public void logTree(String tag) {
        logTreeNode(tag, "┗━━");
    }

    public void logTreeNode(String tag, String prefix) {
        BigonHub.getInstance().getLogger().info(tag, prefix + level + ":" + name);

        for (int i = 0; i < dependencies.size(); i++) {
            // Each recursion step puts four spaces before the prefix, so a grandchild prints as
            // eight spaces, the marker, its level, a colon and its name.
            dependencies.get(i).logTreeNode(tag, "    " + prefix);
        }
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || DependencyNode.class != obj.getClass()) {
            return false;
        }

        DependencyNode node = (DependencyNode) obj;
        return name.equals(node.name) && level == node.level;
    }

    public ArrayList<DependencyNode> getServiceDependencyList() {
        return dependencies;
    }

    @Override
    public int hashCode() {
        int v = 0;
        for (int i = 0; i < name.length(); i++) {
            v += name.charAt(i);
        }

        return v + level;
    }

    public void setServiceDependencyList(ArrayList<DependencyNode> dependencies) {
        this.dependencies = dependencies;
    }

}
