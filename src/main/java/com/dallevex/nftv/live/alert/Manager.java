/*
 * Creates alert widgets on demand, one per TypeDef, caches them in a map and adds each to a
 * container held through a weak reference. getAlert maps an AlertId to its TypeDef, reuses or
 * creates the alert, and pushes the id's params into it on every lookup. New alerts are sized to
 * fill the container, centered, made invisible and appended to it. clear drops the container
 * reference, the cache and the provider, after which no new alert can be created.
 */
package com.dallevex.nftv.live.alert;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.live.alert.base.AlertBase;
import com.dallevex.nftv.live.alert.widget.AlertErrorDialog;
import com.dallevex.nftv.live.alert.widget.AlertNotLivingView;
import com.dallevex.nftv.live.alert.widget.AlertNotNetWorkDialog;
import com.dallevex.nftv.live.alert.widget.AlertProgress;
import com.dallevex.nftv.live.alert.widget.AlertProgressSlow;
import com.dallevex.nftv.live.alert.widget.AlertSimple;
import com.dallevex.nftv.live.alert.widget.AlertTips;
import com.dallevex.nftv.live.alert.widget.TypeDef;
import com.dallevex.nftv.live.status.GameAlertHelper;
import com.raldavex.collections.MapEx;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 按类型懒加载创建 Alert 并添加到容器中
 */

public class Manager {

    private static final String TAG = "AlertMgr";

    /**
     * Held weakly so the manager does not keep the container alive; once it is collected,
     * createAlert returns null.
     */
    private WeakReference<FrameLayout> mAlertsContainer;

    /**
     * Keyed by TypeDef rather than AlertId, so different ids of the same type share one view and
     * differ only by the params set in getAlert.
     */
    private HashMap<TypeDef, AlertBase> mAlerts;

    /**
     * Optional provider. When it is null, NotLiving gets no custom view and the error dialogs get
     * no source set.
     */
    private GameAlertHelper.IInteractProvider mProvider;

    public Manager(FrameLayout container, GameAlertHelper.IInteractProvider alertProvider) {
        mAlertsContainer = new WeakReference<>(container);
        mAlerts = new HashMap<>(3);
        mProvider = alertProvider;
    }

    public FrameLayout getContainer() {
        return mAlertsContainer.get();
    }

    public View getAlertView(AlertId alertId) {
        AlertBase alert = getAlert(alertId);
        return (alert == null) ? null : alert.getAlert();
    }

    public AlertBase getAlert(AlertId id) {
        TypeDef key = id.getType();
        // An invalid type returns null without touching the cache or creating anything.
        if (TypeDef.InValid == key) {
            KLog.warn(TAG, "invalid key " + id);
            return null;
        }
        AlertBase alert = MapEx.get(mAlerts, key, null);
        if (null == alert) {
            alert = createAlert(key);
        }

        if (alert == null) {
            KLog.warn(TAG, "create alert null " + key);
            return null;
        }

        // Params are applied on every call, cached alerts included, so the most recent caller's
        // params win.
        alert.setParams(id.getParam());
        return alert;
    }

    public void clear() {
        // Clears the weak reference itself, so later creations see a null container and return
        // null; no setter restores it.
        mAlertsContainer.clear();
        MapEx.clear(mAlerts);
        mProvider = null;
    }

    private AlertBase createAlert(TypeDef type) {
        FrameLayout container = mAlertsContainer.get();
        if (container == null) {
            KLog.warn(TAG, "container null");
            return null;
        }

        final GameAlertHelper.IInteractProvider alertProvider = mProvider;
        AlertBase alert = null;
        // Several types share widget classes: Progress and Progress_Network both use
        // AlertProgress, and Failed_Choose_Network, TipsSimple and LivingTipsSimple all use
        // AlertSimple. Each type still gets its own instance. A type with no case leaves alert
        // null.
        switch (type) {
            case Progress:
                alert = new AlertProgress(container.getContext());
                break;
            case Progress_Slow:
                alert = new AlertProgressSlow(container.getContext());
                break;
            case Progress_Network:
                alert = new AlertProgress(container.getContext());
                break;
            case Failed_Choose_Network:
                alert = new AlertSimple(container.getContext());
                break;
            case TipsOnly:
                alert = new AlertTips(container.getContext());
                break;
            case TipsSimple:
                alert = new AlertSimple(container.getContext());
                break;
            case LivingTipsSimple:
                alert = new AlertSimple(container.getContext());
                break;
            case NotLiving:
                alert = new AlertNotLivingView(container.getContext());
                if (alertProvider != null) {
                    ((AlertNotLivingView) alert).setNoLivingView(alertProvider.createView(container.getContext()));
                }
                break;
            case LivingError:
                // LivingError and NetWorkError cast the container's context to Activity, so they
                // expect a container built with an Activity context.
                alert = new AlertErrorDialog((Activity)container.getContext());
                if (alertProvider != null) {
                    ((AlertErrorDialog) alert).setSourceNftv(alertProvider.sourceNftv());
                }
                break;
            case NetWorkError:
                alert = new AlertNotNetWorkDialog((Activity)container.getContext());
                if (alertProvider != null) {
                    ((AlertNotNetWorkDialog) alert).setSourceNftv(alertProvider.sourceNftv());
                }
                break;

        }
        if (null != alert) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            alert.getAlert().setLayoutParams(params);
            // New alerts start invisible, and showing them is left to the caller.
            alert.getAlert().setVisibility(View.INVISIBLE);
            container.addView(alert.getAlert());
            // Only successful creations are cached, so a type whose creation returned null is
            // tried again on the next lookup.
            MapEx.put(mAlerts, type, alert);
        }
        return alert;

    }
}
