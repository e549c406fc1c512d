/*
 * Draws one textured rectangle with OpenGL ES 2.0 as a leaf in a tree of UnitGroups. Its world
 * position is the sum of offsets up the parent chain, and its scale is the product of base scales
 * along that chain. bindState folds these and the camera into modelMatrix only while dirty, and
 * render then draws through the layer's shader, using a scissor rectangle when the parent group
 * clips its children.
 */
package app.core;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.duowan.ark.gl.unit.KGLIUnitParent;

public class ModelNode extends UnitBase {

    public Texture texture;
    public FullScreenQuad vertexBuffer;
    public IndexBuffer indexBuffer;
    /**
     * 4x4 column-major model matrix, rebuilt by bindState.
     */
    public float[] modelMatrix = new float[16];
    public float width = 0;
    public float height = 0;
    public float offsetX = 0;
    public float offsetY = 0;
    public float baseScaleX = 1;
    public float baseScaleY = 1;
    public float scaleX = 1;
    public float scaleY = 1;
    public float alpha = 1;
    /**
     * Set on creation and by destroy, and cleared by bindState; after changing offset, size or
     * scale fields, dirty must be set true again before the matrix reflects them.
     */
    public boolean dirty;

    public ModelNode(UnitGroup parent, Texture texture, FullScreenQuad vertexBuffer, IndexBuffer indexBuffer, float width, float height) {
        super(parent);
        this.width = width;
        this.height = height;

        // A null texture leaves the field null, while null vertex or index buffers are replaced
        // with default ones.
        if (texture != null) {
            this.texture = texture.reference(this.texture, texture);
        }
        if (vertexBuffer == null) {
            vertexBuffer = FullScreenQuad.createDefault();
        }
        this.vertexBuffer = vertexBuffer.reference(this.vertexBuffer, vertexBuffer);
        if (indexBuffer == null) {
            indexBuffer = IndexBuffer.createDefault();
        }
        this.indexBuffer = indexBuffer.reference(this.indexBuffer, indexBuffer);
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    @Override
    public void release() {
        // Releases each held GL resource and nulls it, so a repeated release skips it, and only
        // then runs the parent's release.
        if (vertexBuffer != null) {
            vertexBuffer.release();
            vertexBuffer = null;
        }
        if (indexBuffer != null) {
            indexBuffer.release();
            indexBuffer = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }

        super.release();
    }

    @Override
    public void bindState(CameraParams camera) {
        if (isDirty()) {
            computeScale();
            // Offsets give the top-left corner, and adding half the scaled size moves to the
            // centre, e.g. offset x 10, width 100 and scale 2 give 110.
            float[] position = getPosition();
            position[0] += (getWidth() * getScaleX()) / 2;
            position[1] += (getHeight() * getScaleY()) / 2;
            float scaleX = camera.scaleSize(width) / camera.getScale();
            float scaleY = camera.scaleSize(height) / camera.getScale();
            Matrix.setIdentityM(modelMatrix, 0);
            Matrix.translateM(modelMatrix, 0, camera.toGlX(position[0]), camera.toGlY(position[1]), 0.0f);
            // The model is scaled by the parent-chain scale times the ratio derived from the
            // camera.
            Matrix.scaleM(modelMatrix, 0, scaleX * getScaleX(), scaleY * getScaleY(), 0.0f);

            dirty = false;
        }
    }

    @Override
    public void drawLayer(Layer layer, CameraMatrix cameraMatrix) {
        layer.begin();
        layer.setMatrices(modelMatrix, cameraMatrix.getMvpMatrix(), cameraMatrix.getViewMatrix(), cameraMatrix.getProjectionMatrix());
        GLES20.glUniform1f(layer.getAlphaHandle(), alpha);
        vertexBuffer.bind();
        // Position and texture coordinate are two floats each in the same buffer; getWidth is
        // passed as the stride and getHeight as the offset of the texture coordinates.
        GLES20.glVertexAttribPointer(layer.getPositionHandle(), 2, GLES20.GL_FLOAT, false, vertexBuffer.getWidth(), 0);
        GLES20.glVertexAttribPointer(layer.getTexCoordHandle(), 2, GLES20.GL_FLOAT, false, vertexBuffer.getWidth(), vertexBuffer.getHeight());
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        texture.bind();
        // The sampler reads texture unit 0, which was activated above.
        GLES20.glUniform1i(layer.getTextureHandle(), 0);
        indexBuffer.bind();
        // Six unsigned short indices make the two triangles of the quad.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, 0);
        indexBuffer.unbind();
        texture.unbind();
        vertexBuffer.draw();
        layer.end();
    }

    @Override
    public void destroy() {
        dirty = true;
    }

    @Override
    public void render(CameraParams camera, CameraMatrix cameraMatrix) {
        bindState(camera);
        KGLIUnitParent parentUnit = getParent();
        // Nothing is clipped unless the parent is a UnitGroup with clipChildren on.
        if (!(parentUnit instanceof UnitGroup) || !((UnitGroup) parentUnit).isClipChildren()) {
            drawLayer(getLayer(), cameraMatrix);
        } else {
            UnitGroup parentGroup = (UnitGroup) parentUnit;
            // An inverted clip rectangle means nothing would be visible, so nothing is drawn.
            if (parentGroup.getClipRight() < parentGroup.getClipLeft() || parentGroup.getClipBottom() < parentGroup.getClipTop()) {
                return;
            }
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            // The GL scissor origin is at the bottom left, so y becomes viewportHeight minus
            // clipBottom; clip edges are inclusive, so left 10 and right 109 give a width of 100
            // pixels.
            GLES20.glScissor((int) parentGroup.getClipLeft(), (int) (camera.getViewportHeight() - parentGroup.getClipBottom()), (int) ((parentGroup.getClipRight() - parentGroup.getClipLeft()) + 1), (int) ((parentGroup.getClipBottom() - parentGroup.getClipTop()) + 1));
            drawLayer(getLayer(), cameraMatrix);

            // Turned off right after drawing so that later units are not clipped by this
            // rectangle.
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        }
    }

    /**
     * Starts from this node's base scale and multiplies in each ancestor group's base scale, e.g.
     * 2 under a group at 0.5 gives 1.
     */
    public void computeScale() {
        scaleX = baseScaleX;
        scaleY = baseScaleY;
        KGLIUnitParent node = getParent();
        while (node instanceof UnitGroup) {
            UnitGroup group = (UnitGroup) node;
            scaleX *= group.getBaseScaleX();
            scaleY *= group.getBaseScaleY();
            node = group.getParent();
        }
    }

    public float getHeight() {
        return height;
    }

    /**
     * Returns a fresh array holding the node's own offset plus the offset of every UnitGroup
     * ancestor, stopping at the first parent that is not a UnitGroup.
     */
    public float[] getPosition() {
        float[] position = new float[]{getOffsetX(), getOffsetY()};
        KGLIUnitParent node = getParent();
        while (node instanceof UnitGroup) {
            UnitGroup group = (UnitGroup) node;
            position[0] += group.getOffsetX();
            position[1] += group.getOffsetY();
            node = group.getParent();
        }
        return position;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getBaseScaleX() {
        return baseScaleX;
    }

    public float getBaseScaleY() {
        return baseScaleY;
    }

    /**
     * Uses scaleY, which is current only after computeScale has run.
     */
    public float getScaledHeight() {
        return getScaleY() * getHeight();
    }

    public float getScaledWidth() {
        return getScaleX() * getWidth();
    }

    public float getWidth() {
        return width;
    }
}
