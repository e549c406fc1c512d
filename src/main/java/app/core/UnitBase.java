/*
 * Base of a drawing unit. The constructor adds it to a parent through addChild, render runs
 * bindState and then drawLayer on the held layer, and release drops the parent and releases the
 * layer.
 */
package app.core;

import com.duowan.ark.gl.unit.KGLIUnitParent;

public abstract class UnitBase extends GlResource {

    public KGLIUnitParent mParent = null;
    public Layer mLayer = null;

    public UnitBase(KGLIUnitParent parent) {
        // mParent is not set here and stays null until setParent is called.
        attach(parent);
    }

    @Override
    public void release() {
        mParent = null;
        if (mLayer != null) {
            mLayer.release();
            mLayer = null;
        }
    }

    final public KGLIUnitParent getParent() {
        return mParent;
    }

    public Layer getLayer() {
        return mLayer;
    }

    public void attach(KGLIUnitParent parent) {
        if (parent != null) {
            parent.addChild(this);
        }
    }

    abstract public void bindState(CameraParams params);

    abstract public void drawLayer(Layer layer, CameraMatrix matrix);

    abstract public void destroy();

    public void render(CameraParams params, CameraMatrix matrix) {
        bindState(params);
        // mLayer may still be null when drawLayer receives it.
        drawLayer(mLayer, matrix);
    }

    public void setParent(KGLIUnitParent parent) {
        mParent = parent;
    }
}
