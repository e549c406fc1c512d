/*
 * Shadows Resources.getBoolean so the framework's config_defaultInTouchMode id always reads false,
 * while every other id is answered by the real implementation.
 */
package com.dallevex.nftv;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The TV's default touch mode (the start command's host part): a view not yet in a window reads
 * the device's default, the framework's config_defaultInTouchMode, which Robolectric's framework
 * resources give as a phone's (in touch mode); a TV, having no touch screen, has it off. So a view
 * focused before its window is shown (a dialog's button right after show()) takes focus as on a TV.
 */
@Implements(Resources.class)
public class ShadowTvTouchMode extends ShadowResources {
    /**
     * Looked up once by name; if the name is missing the id is 0, which no real resource has, so
     * no other id is ever changed.
     */
    private static final int DEFAULT_IN_TOUCH_MODE = Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android");

    @RealObject
    private Resources resources;

    @Implementation
    protected boolean getBoolean(int id) {
        // @Direct reaches the real getBoolean; calling resources.getBoolean here would land in
        // this shadow again and recurse.
        return id != DEFAULT_IN_TOUCH_MODE && reflector(ResourcesReflector.class, resources).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
