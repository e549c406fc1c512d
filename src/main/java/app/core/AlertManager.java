/*
 * Builds alert views on demand, one per alert type, attaches each one hidden to a weakly held
 * FrameLayout and caches it by type so later requests reuse it. getAlert is the entry point: it
 * rejects the invalid type, looks in the cache, falls back to createAlert, and applies the
 * request's parameters to the alert every time. The optional interact provider supplies extra data
 * to some alert kinds when it is present. release drops the container, the cache and the provider;
 * after that, createAlert returns null because the container reference is empty.
 */
package app.core;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.live.alert.AlertId;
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

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AlertManager {

    /**
     * Held weakly so the manager does not keep the container alive; once the container is gone,
     * createAlert logs and returns null.
     */
    public WeakReference<FrameLayout> container;
    /**
     * Cache of created alerts keyed by type; each type maps to at most one instance, created on
     * its first request.
     */
    public HashMap<TypeDef, AlertBase> alerts;

    public GameAlertHelper.IInteractProvider interactProvider;

    public AlertManager(FrameLayout root, @Nullable GameAlertHelper.IInteractProvider provider) {
        container = new WeakReference<>(root);
        alerts = new HashMap<>(3);
        this.interactProvider = provider;
    }

    public void release() {
        container.clear();
        SafeMaps.clear(alerts);
        this.interactProvider = null;
    }

    @Nullable
    public final AlertBase createAlert(TypeDef type) {
        FrameLayout viewGroup = container.get();
        if (viewGroup == null) {
            KLog.warn("AlertMgr", "container null");
            return null;
        }

        GameAlertHelper.IInteractProvider currProvider = this.interactProvider;
        AlertBase result = null;
        switch (type) {
            case NetWorkError:
                // Dialog kinds cast the container's context to Activity, so the container must
                // belong to an Activity or this cast throws ClassCastException.
                AlertNotNetWorkDialog errorDialog = new AlertNotNetWorkDialog((Activity) viewGroup.getContext());
                if (currProvider != null) {
                    errorDialog.setSourceNftv(currProvider.sourceNftv());
                }
                result = errorDialog;
                break;
            case LivingError:
                result = new AlertErrorDialog((Activity) viewGroup.getContext());
                if (currProvider != null) {
                    ((AlertErrorDialog) result).setSourceNftv(currProvider.sourceNftv());
                }
                break;
            case NotLiving:
                AlertNotLivingView alertNotLiving = new AlertNotLivingView(viewGroup.getContext());
                result = alertNotLiving;
                if (currProvider != null) {
                    alertNotLiving.setNoLivingView(currProvider.createView(viewGroup.getContext()));
                }
                break;

            case Progress:
                result = new AlertProgress(viewGroup.getContext());
                break;

            // Progress and Progress_Network build the same view class but are cached under
            // separate keys, so each gets its own instance.
            case Progress_Network:
                result = new AlertProgress(viewGroup.getContext());
                break;

            case Progress_Slow:
                result = new AlertProgressSlow(viewGroup.getContext());
                break;

            // These three types share the AlertSimple class, yet each type still creates and
            // caches its own instance.
            case TipsSimple:
            case LivingTipsSimple:
            case Failed_Choose_Network:
                result = new AlertSimple(viewGroup.getContext());
                break;

            case TipsOnly:
                result = new AlertTips(viewGroup.getContext());
                break;

            // InValid leaves result null, so nothing is added or cached and the caller gets null.
            case InValid:
                break;
        }

        if (result != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            result.getAlert().setLayoutParams(layoutParams);
            // Added full size, centered and invisible, so creating an alert shows nothing; the
            // caller decides when to make it visible.
            result.getAlert().setVisibility(View.INVISIBLE);
            viewGroup.addView(result.getAlert());
            SafeMaps.put(alerts, type, result);
        }
        return result;
    }

    public AlertBase getAlert(AlertId param) {
        TypeDef key = param.getType();
        if (TypeDef.InValid == key) {
            KLog.warn("AlertMgr", "invalid key " + param);
            return null;
        }

        // Example: two calls with the same TipsOnly id create and add one AlertTips on the first
        // call, and return that same instance on the second with its new params.
        AlertBase alert = SafeMaps.get(alerts, key, null);
        if (alert == null) {
            alert = createAlert(key);
        }

        if (alert == null) {
            KLog.warn("AlertMgr", "create alert null " + key);
            return null;
        }

        // Runs for cached and new alerts alike, so the params from the latest request always win.
        alert.setParams(param.getParam());
        return alert;
    }

    public View getAlertView(AlertId param) {
        AlertBase alert = getAlert(param);
        return alert == null ? null : alert.getAlert();
    }

    public FrameLayout getContainer() {
        return container.get();
    }
}
