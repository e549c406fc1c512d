package app.core;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Contains a bunch of view utilities that might be generally useful
 */
public final class ViewUtils {

    /**
     * Walks up the view hierarchy from view until the ancestor that is a direct child of parent is found
     * @param view a view anywhere in the hierarchy
     * @param parent the group whose direct child is looked for
     * @return the direct child of parent that contains view, or null if view is not inside parent
     */
    public static View findChildOfGroup( View view, ViewGroup parent ) {
        // A null view or parent means there is no child to find.
        if ( view == null || parent == null ) {
            return null;
        }
        ViewParent vp = view.getParent();

        // Each step moves view up one level, so when the loop stops, view is the direct child of
        // parent.
        while ( vp != parent ) {
            // Reaching the root, or a parent that is not a View, means view is not inside parent.
            if ( vp == null || !(vp instanceof View) ) {
                return null;
            }
            view = (View) vp;
            vp = view.getParent();
        }
        return view;
    }

    /**
     * Does nothing for a null view, a detached view or a parent that is not a ViewGroup.
     */
    public static void removeFromParent( View v ) {
        if ( v == null ) return;

        ViewParent parent = v.getParent();
        if ( parent == null ) return;

        if ( parent instanceof ViewGroup ) {
            ((ViewGroup) parent).removeView( v );
        }
    }

    /**
     *
     * @param viewGroup the possible ancestor
     * @param view a view that may or may not be inside the viewGroup
     * @return true if viewGroup is one of the ancestors of view
     */
    public static boolean isViewDescendant(ViewGroup viewGroup, @NonNull View view ) {
        // view must be non-null; a null group is never an ancestor.
        if ( viewGroup == null ) return false;
        ViewParent parent = view.getParent();
        while( true ) {
            if ( parent == viewGroup ) return true;
            // The walk ends at the root, whose parent is null or not a ViewGroup.
            if ( !(parent instanceof ViewGroup) ) {
                return false;
            }
            view = (View) parent;
            parent = view.getParent();
        }
    }
}
