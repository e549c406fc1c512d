/*
 * Creates and caches one alert per TypeDef inside a container FrameLayout. getAlert maps an
 * AlertId to its type and reuses the cached alert, or builds one in createAlert. createAlert adds
 * the new alert's view to the container, invisible and full-size, and getAlert then applies the
 * id's own params. Both the container and the cached alerts are held through weak references, so a
 * collected alert is rebuilt and added again on the next lookup; clear detaches the manager from
 * its container.
 */
package com.duowan.kiwitv.channelpage.alerts;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.channelpage.alerts.base.AlertBase;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertErrorDialog;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertNotLivingView;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertNotNetWorkDialog;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertProgress;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertProgressSlow;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertSimple;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertTips;
import com.duowan.kiwitv.channelpage.alerts.widget.TypeDef;
import com.raldavex.collections.MapEx;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class Manager {
	private static final String TAG = "AlertMgr";

	private WeakReference<FrameLayout> mAlertsContainer;
	/**
	 * Keyed by type, not AlertId, so ids of the same type reuse one alert.
	 */
	private HashMap<TypeDef, WeakReference<AlertBase>> mAlerts;

	public Manager(FrameLayout container) {
		mAlertsContainer = new WeakReference<FrameLayout>(container);

		mAlerts = new HashMap<TypeDef, WeakReference<AlertBase>>(3);
	}

	public FrameLayout getContainer() {
		return mAlertsContainer.get();
	}

	public View getAlertView(AlertId key) {
		AlertBase alert = getAlert(key);
		return alert == null ? null : alert.getAlert();
	}

	public AlertBase getAlert(AlertId key) {
		TypeDef type = key.getType();
		// An InValid type never gets an alert; callers treat the null as no view.
		if (TypeDef.InValid == type) {
			KLog.warn(TAG, "invalid key " + key);
			return null;
		}

		WeakReference<AlertBase> ref = MapEx.get(mAlerts, type, null);
		AlertBase o = ref != null ? ref.get() : null;
		// A missing entry, or one whose referent was collected, leads to a new alert being created
		// and added to the container.
		if (o == null) {
			o = createAlert(type);
		}
		
		if (o == null) {
			KLog.warn(TAG, "create alert null " + type);
			return null;
		}	
		
		// Params are applied on every lookup, so the shared per-type alert reflects the last id
		// requested.
		o.setParams(key.getParam());

		return o;
	}

    public void clear() {
        // With the container reference cleared, createAlert returns null for any type that has to
        // be created again.
        mAlertsContainer.clear();
        MapEx.clear(mAlerts);
    }
	
	private AlertBase createAlert(TypeDef type) {
		FrameLayout container = mAlertsContainer.get();
		if (container == null) {
			KLog.warn(TAG, "container null");
			return null;
		}
		
		AlertBase alert = null;
		switch (type) {
		// Several types share a widget class, but each type gets its own instance.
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
			break;

		case LivingError:
			// These two dialog types cast the container's context to Activity, so the container
			// must belong to an Activity.
			alert = new AlertErrorDialog((Activity)container.getContext());
			break;

		case NetWorkError:
			alert = new AlertNotNetWorkDialog((Activity)container.getContext());
			break;

		// Unlisted types give null, which getAlert logs as a failed creation.
		default:
			break;
		}
		
		if (alert != null) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			alert.getAlert().setLayoutParams(lp);
			// Added invisible; AlertSwitcher.setAlertVisible makes it visible when it is shown.
			alert.getAlert().setVisibility(View.INVISIBLE);
			container.addView(alert.getAlert());
			
			MapEx.put(mAlerts, type, new WeakReference<AlertBase>(alert));
		}
		
		return alert;
	}
}
