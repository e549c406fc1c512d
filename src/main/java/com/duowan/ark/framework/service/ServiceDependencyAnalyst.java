/*
 * Records which services each service pulls in during nested starts, and logs the resulting tree
 * when the outermost start finishes. ServiceMgr brackets every get or start with addDependency and
 * removeDependency, so calls made inside a parent's onStart arrive between the parent's pair while
 * the parent is on top of the stack. It acts only when opened and ArkValue.isSnapshot() is true.
 */
package com.duowan.ark.framework.service;

import com.duowan.ark.ArkValue;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 服务依赖关系分析
 */

public class ServiceDependencyAnalyst {
    public static final String TAG = "ServiceDependencyAnalyst";

    // 开关，默认是关闭的
    private boolean isOpen = false;

    // 当前服务依赖层数
    private int mServiceDependencyCount;

    // 当前服务依赖关系描述
    private ServiceDependencyData mTargetService;

    // 当前依赖层的父亲服务的堆栈
    private Stack<ServiceDependencyData> mParentServiceStack = new Stack<>();

    public ServiceDependencyAnalyst() {
    }

    public void addDependency(AbsXService service) {
        if (!(isOpen && ArkValue.isSnapshot())) {
            return;
        }

        if (service.getKey() == null) {
            return;
        }

        // The count tracks open calls: an outer start of A gives depth 1, and B started from
        // inside A's onStart gives depth 2 and is added to A's list.
        ++mServiceDependencyCount;

        ServiceDependencyData serviceDependencyData = new ServiceDependencyData(service.getKey().getSimpleName(),
                mServiceDependencyCount);

        if (mServiceDependencyCount == 1) {
            // 这个是最外层调用的service
            mTargetService = serviceDependencyData;
        }

        if (!mParentServiceStack.isEmpty()) {
            // 不是第一次进入 那么就添加到父亲的依赖中
            try {
                ServiceDependencyData parent = mParentServiceStack.peek();
                ArrayList<ServiceDependencyData> list = parent.getServiceDependencyList();
                // contains relies on equality of name and depth, so repeated requests for the same
                // child at the same depth are listed once.
                if (!list.contains(serviceDependencyData)) {
                    list.add(serviceDependencyData);
                }
            } catch (Exception e) {
            }
        }

        mParentServiceStack.push(serviceDependencyData);
    }

    public void removeDependency() {
        if (!(isOpen && ArkValue.isSnapshot())) {
            return;
        }

        --mServiceDependencyCount;

        try {
            mParentServiceStack.pop();

            // 最后一次依赖被移除，需要打印依赖
            if (mServiceDependencyCount == 0 && !mTargetService.getServiceDependencyList()
                    .isEmpty()) {
                // Reached only when the outermost call closes with a non-empty root, so a service
                // that started nothing prints nothing.
                mTargetService.print(TAG);

                // 需要清理目标service
                mParentServiceStack.clear();
            }

        } catch (Exception e) {
            // 忽略堆栈状态异常
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
