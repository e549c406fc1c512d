/*
 * Hosts one fragment whose class comes from the launching Intent, either as a Class extra or as a
 * class-name string, and the Class takes precedence. The same name serves as the fragment tag and
 * is instantiated with the Intent's extras as arguments. A failure is logged and yields a null
 * fragment.
 */
package com.duowan.kiwitv.simpleactivity;

import android.app.Fragment;
import android.content.Intent;

import com.duowan.ark.util.KLog;

public class SingleFragmentActivity extends BaseSingleFragmentActivity {

    private static final String TAG = "SingleFragmentActivity";

    public static final String KEY_FRAGMENT_CLASS = "fragment_class";
    public static final String KEY_FRAGMENT_CLASS_NAME = "fragment_class_name";

    @Override
    protected Fragment initFragment(Intent intent) {
        Fragment fragment = null;
        try {
            fragment = Fragment.instantiate(this, getFragmentClassName(), intent.getExtras());
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return getFragmentClassName();
    }

    private String getFragmentClassName() {
        Intent intent = getIntent();
        if (intent != null) {
            Class fragmentClass = (Class) intent.getSerializableExtra(KEY_FRAGMENT_CLASS);
            if (fragmentClass != null) {
                return fragmentClass.getName();
            }

            String fragmentClassName = intent.getStringExtra(KEY_FRAGMENT_CLASS_NAME);
            if (fragmentClassName != null) {
                return fragmentClassName;
            }
        }

        // With no Intent, or with neither extra present, the empty name is used both as the tag
        // and for instantiation.
        return "";
    }
}
