/*
 * Records which services are reached while another service is being obtained, and logs the result
 * as a tree; this only happens in debug builds with analysis switched on. Each addDependency must
 * be matched by a removeDependency in nested order. addDependency pushes a node under the current
 * stack top and raises the depth, and removeDependency pops it. When the depth returns to zero,
 * the tree rooted at the first service is printed if it has children.
 */
package com.dallevex.oak.componentkit.service;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 1.分析器入口
 * 2.初始化各个依赖关系中的参数
 *
 */
public class ServiceDependencyAnalyst {
    public static final String TAG = "ServiceDependencyAnalyst";
    private IEnv mEnv = Config.getInstance().getEnv();
    private Stack<ServiceDependencyData> mParentServiceStack = new Stack<>();
    private ServiceDependencyData mTargetService;
    private int mServiceDependencyCount;  // 当前的依赖层数
    //默认不打开
    private boolean isOpen = false;
    /**
     * 添加服务依赖关系
     */
    public void addDependency(AbsBaseXService service) {
        if(!isOpen || !mEnv.isDebugEnabled()){
            return;
        }
        if (service.getKey() == null) {
            return;
        }
        mServiceDependencyCount++;
        final ServiceDependencyData serviceData = new ServiceDependencyData(service.getKey().getSimpleName(), mServiceDependencyCount);
        if (mServiceDependencyCount == 1) {
            mTargetService = serviceData;
        }
        if (!mParentServiceStack.isEmpty()) {
            try {
                ArrayList<ServiceDependencyData> datas = mParentServiceStack.peek().getServiceDependencyList();
                // contains uses ServiceDependencyData.equals (name and depth), so the same service
                // reached twice at one level is listed only once.
                if (!datas.contains(serviceData)) {
                    datas.add(serviceData);
                }
            } catch (Exception e) {
            }
        }
        mParentServiceStack.push(serviceData);
    }

    /**
     * 删除服务依赖关系
     */
    public void removeDependency() {
        if(!isOpen || !mEnv.isDebugEnabled()){
            return;
        }
        mServiceDependencyCount--;
        try {
            mParentServiceStack.pop();
            if (mServiceDependencyCount == 0 && !mTargetService.getServiceDependencyList()
                    .isEmpty()) {
                mTargetService.print(TAG);
                mParentServiceStack.clear();
            }
        } catch (Exception e) {
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

}
