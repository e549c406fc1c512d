/*
 * Extends the inherited field initialization for two kinds of fields. ArkView fields get a wrapper
 * built from the view root and either an explicit IAView id or a resource name derived from the
 * field name. Fragment fields annotated with IAFragment get the fragment with that id from the
 * fragment manager. Other field types go to the superclass; subclasses supply the root and the
 * manager.
 */
package com.duowan.ark.ui;

import android.app.Fragment;
import android.app.FragmentManager;

import com.duowan.ark.ui.annotation.IAFragment;
import com.duowan.ark.ui.annotation.IAView;
import com.duowan.ark.util.KLog;

import java.lang.reflect.Field;

public abstract class UiHelper<T> extends Helper<T> {
    public static final char ID_SEPARATOR = '_';

    public UiHelper(T accept) {
        super(accept);
    }

    public abstract FragmentManager getFragmentManager();

    public abstract Object getViewRoot();

    @Override
    public void initField(Class<?> fieldType, Field field) {
        if (ArkView.class.isAssignableFrom(fieldType)) {
            initView(getViewRoot(), field);
        } else if (Fragment.class.isAssignableFrom(fieldType)) {
            initFragment(getFragmentManager(), field);
        } else {
            super.initField(fieldType, field);
        }
    }

    private void initFragment(FragmentManager fragmentManager, Field field) {
        IAFragment IAFragment = field.getAnnotation(IAFragment.class);
        if (IAFragment == null) {
            // Fragment fields without the annotation are left untouched.
            return ;
        }
        // Null is stored when no fragment has this id.
        Fragment fragment = fragmentManager.findFragmentById(IAFragment.value());
        field.setAccessible(true);
        try {
            field.set(mAccept, fragment);
        } catch (Exception e) {
            KLog.error(mAccept, "initFragment failed. %s | %s", field, e);
        }
    }

    private void initView(Object viewRoot, Field field) {
        IAView ikView = field.getAnnotation(IAView.class);
        ArkView arkView;
        if (ikView == null) {
            // Without an annotation, or with id 0, the view is identified by a name derived from
            // the field.
            arkView = new ArkView(viewRoot, toIdName(field.getName()));
        } else {
            int id = ikView.value();
            arkView = id == 0 ? new ArkView(viewRoot, toIdName(field.getName())) : new ArkView(viewRoot, id);
        }

        field.setAccessible(true);
        try {
            field.set(mAccept, arkView);
        } catch (Exception e) {
            KLog.error(mAccept, "initView failed. %s | %s", field, e);
        }
    }

    /**
     * mMainListLayout -> main_list_layout
     *
     * @param fieldName field name
     * @return id string
     */
    private String toIdName(String fieldName) {
        // Drops the first character, lowercases the second, and puts an underscore before each
        // later upper-case letter, lowercasing it. Example: mTitleTV gives t, then itle, then _t
        // for T and _v for V, so title_t_v. It expects a name of at least two characters.
        String id;
        // skip m
        char firstLetter = fieldName.charAt(1);
        id = String.valueOf(Character.toLowerCase(firstLetter));

        for (int i = 2, l = fieldName.length(); i < l; ++i) {
            char c = fieldName.charAt(i);
            if (Character.isUpperCase(c)) {
                id += ID_SEPARATOR;
                id += Character.toLowerCase(c);
            } else {
                id += c;
            }
        }

        return id;
    }
}
