/*
 * Tree node for the dependency report: a service's simple name, its nesting depth, and nodes for
 * the services it started. print writes this node and recurses into the children with four more
 * leading spaces on the prefix, which indents the log by depth. Equality and hashing use only name
 * and depth, which lets the analyst skip duplicate children.
 */
package com.duowan.ark.framework.service;

import com.duowan.ark.util.KLog;

import java.util.ArrayList;

/**
 * 服务依赖描述数据 服务间存在依赖和子依赖，依赖和子依赖在这里都用treeNode表示。
 */

public class ServiceDependencyData {
    // 依赖服务名称
    private String serviceName = "";

    // 树深度
    private int depth;

    private static final String DEPENDENCY_ANALYZE_SPACE_PRE = "┗━━";

    // 下一层依赖
    private ArrayList<ServiceDependencyData> serviceDependencyList = new ArrayList<>();

    public ServiceDependencyData(String name, int depth) {
        serviceName = name;
        this.depth = depth;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public ArrayList<ServiceDependencyData> getServiceDependencyList() {
        return serviceDependencyList;
    }

    public void setServiceDependencyList(ArrayList<ServiceDependencyData> serviceDependencyList) {
        this.serviceDependencyList = serviceDependencyList;
    }

    public void print(String tag) {
        print(tag, DEPENDENCY_ANALYZE_SPACE_PRE);
    }

    /**
     * Example: root A at depth 1 with child B logs the prefix plus "1:A", then four spaces, the
     * prefix and "2:B".
     */
    public void print(String tag, String prifix) {
        KLog.info(tag, prifix + depth + ":" + serviceName);
        for (int i = 0; i < serviceDependencyList.size(); i++) {
            serviceDependencyList.get(i)
                    .print(tag, "    " + prifix);
        }

    }

    @Override
    public int hashCode() {
        // Sums the name's char codes and adds depth: "AB" at depth 2 gives 65 + 66 + 2 = 133, and
        // equal name and depth always give equal hashes, matching equals.
        int hashCode = 0;
        for (int i = 0; i < serviceName.length(); i++) {
            hashCode += serviceName.charAt(i);
        }
        return hashCode + depth;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ServiceDependencyData that = (ServiceDependencyData) obj;

        return !(!serviceName.equals(that.serviceName) || depth != that.depth);

    }
}
