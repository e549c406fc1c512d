/*
 * One node of the dependency tree, holding a service's simple name, the depth at which it was
 * reached and its child nodes. print logs this node with a prefix and then recurses into each
 * child with four extra leading spaces, so the nesting shows as indentation.
 */
package com.dallevex.oak.componentkit.service;

import java.util.ArrayList;

/**
 * 1.存放服务/插件之间的依赖关系，构成一颗树
 * 2.每一个节点代表一个服务或一个插件，包括接口和实现类
 */

/**
 * 表示一个服务依赖的所有信息，构成一颗树
 * 每一个信息表示跳链，
 */
public class ServiceDependencyData {
    private static final String DEPENDENCY_ANALYZE_SPACE_PRE = "┗━━";

    /**
     * 服务名字
     */
    private String serviceName = "";
    private int depth;

    private ArrayList<ServiceDependencyData> serviceDependencyList = new ArrayList<>();

    public ServiceDependencyData(String serviceName, int depth) {
        this.serviceName = serviceName;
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

    public void print(String tag, String preStr) {
        Config.getInstance().getLogApi().info(tag, preStr + depth + ":" + serviceName);
        for (int i = 0; i < serviceDependencyList.size(); i ++) {
            ServiceDependencyData sd = serviceDependencyList.get(i);
            // Example: root A at depth 1 logs "┗━━1:A", its child B logs "    ┗━━2:B", and B's
            // children get eight leading spaces.
            sd.print(tag, "    " + preStr);
        }
    }

    @Override
    public int hashCode() {
        int nameSumCode = 0;
        for (int i = 0; i < serviceName.length(); ++i) {
            // The hash sums the name's char codes and adds depth, so it uses only the two fields
            // that equals compares and stays consistent with it. Anagram names collide at the same
            // depth: "AB" and "BA" both sum to 65+66 = 131.
            nameSumCode += serviceName.charAt(i);
        }
        return nameSumCode + depth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServiceDependencyData other = (ServiceDependencyData) o;
        // Child lists play no part in equality.
        return serviceName.equals(other.serviceName) && (depth == other.depth);
    }

}
