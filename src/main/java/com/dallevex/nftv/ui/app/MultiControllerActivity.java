/*
 * Activity that fans its lifecycle callbacks out to the view controllers registered through
 * attachViewController, in the order they were added. Start, restart and resume reach the
 * controllers after the activity's own super call. Pause, stop and destroy reach them before it,
 * so controllers release their work while the activity is still in its earlier state.
 */
package com.dallevex.nftv.ui.app;

import java.util.LinkedList;
import java.util.List;

import com.duowan.base.app.BaseViewController;
import app.core.ListSafeOps;

public class MultiControllerActivity extends BaseActivity {

	public List<BaseViewController> mViewControllers;

	public void attachViewController(BaseViewController viewController) {
		// The list is created on the first attach, so every callback null-checks it and does
		// nothing when no controller was ever attached.
		if (mViewControllers == null) {
			mViewControllers = new LinkedList<>();
		}
		ListSafeOps.add(mViewControllers, viewController);
	}

	@Override
	public void onDestroy() {
		if (mViewControllers != null) {
			for (BaseViewController subController : mViewControllers) {
				subController.onDestroy();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (mViewControllers != null) {
			for (BaseViewController subController : mViewControllers) {
				subController.onPause();
			}
		}
		super.onPause();
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		if (mViewControllers != null) {
			for (BaseViewController subController : mViewControllers) {
				subController.onRestart();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mViewControllers != null) {
			for (BaseViewController subController : mViewControllers) {
				subController.onResume();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mViewControllers != null) {
			for (BaseViewController subController : mViewControllers) {
				subController.onStart();
			}
		}
	}

	@Override
	public void onStop() {
		if (mViewControllers != null) {
			for (BaseViewController subController : mViewControllers) {
				subController.onStop();
			}
		}
		super.onStop();
	}

}
