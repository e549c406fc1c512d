/*
 * Lifecycle callbacks, named like Android's, that a component can implement.
 */
package com.dallevex.nftv.base;

import android.os.Bundle;

public interface ILifeCycle {
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onStop();
    void onDestroy();
    void onResume();
    void onPause();
}
