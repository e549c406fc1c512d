/*
 * Hook through which a host exposes its inherited focus search.
 */
package com.dallevex.ui.tv.focus.decoration;

import android.view.View;

@SuppressWarnings("unused")
public interface IBlockOutSideFocusDecorate {

    View superFocusSearch(View focused, int direction);
}
