/*
 * Lazily inflates the login layout into the given container on the first show and attaches the QR
 * login to that root. show, hide and release move the root view and the QR component together.
 * release removes the root, so a later show inflates a fresh one. The scan-only flag is kept in a
 * field because the root may not exist yet, and show applies it again every time.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.nftv.R;
import com.dallevex.nftv.user.login.HYLoginViewComponent;

/**
 * The login panel of the live-room login page: inflates the page layout into the container and
 * shows the QR-code login (HYLoginViewComponent) in it. In scan-only mode the verify-code grid
 * stays hidden, so the user logs in by scanning only.
 */
public class LoginComponent {

    private final ViewGroup mContainer;
    private final int mLayoutRes;
    private final HYLoginViewComponent mQrLogin = new HYLoginViewComponent();
    private ViewGroup mRoot;
    private boolean mScanOnly;

    public LoginComponent(ViewGroup container, int layoutRes) {
        mContainer = container;
        mLayoutRes = layoutRes;
    }

    public void setScanOnly(boolean scanOnly) {
        mScanOnly = scanOnly;
        applyScanOnly();
    }

    public void show() {
        if (mRoot == null) {
            // Inflated with attachToRoot false so the container's layout params apply, then added
            // by hand. The null check makes this run once per root.
            mRoot = (ViewGroup) LayoutInflater.from(mContainer.getContext()).inflate(mLayoutRes, mContainer, false);
            mContainer.addView(mRoot);
            mQrLogin.attachToContainer(mRoot);
        }
        applyScanOnly();
        mRoot.setVisibility(View.VISIBLE);
        mQrLogin.show();
    }

    public void hide() {
        if (mRoot != null) {
            mRoot.setVisibility(View.GONE);
        }
        mQrLogin.hide();
    }

    public void release() {
        mQrLogin.release();
        if (mRoot != null) {
            mContainer.removeView(mRoot);
            mRoot = null;
        }
    }

    private void applyScanOnly() {
        // Before the first show there is no root, so setScanOnly only stores the flag and show
        // applies it later.
        View grid = mRoot == null ? null : mRoot.findViewById(R.id.live_verifycode_grid);
        if (grid != null) {
            grid.setVisibility(mScanOnly ? View.GONE : View.VISIBLE);
        }
    }
}
