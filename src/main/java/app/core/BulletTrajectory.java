/*
 * Lays out barrage items on horizontal rows: it takes items from gunPowderQueue, turns them into
 * bullets through the render config's shell builder, and adds them to rows. updateBullet is driven
 * by an animating item and acts once that item's translation plus ITEM_GAP plus its scaled width
 * is less than trackLength. It then keeps one pending bullet and puts it in the first free row, or
 * in the animating item's row behind it when the timing allows. The updater from createUpdater
 * refills a row when an item reaches its target, or frees the row when nothing can be placed.
 * rowStates, pendingItem and trackLength are shared by these paths.
 */
package app.core;

import com.duowan.kiwi.barrage.render.IRenderConfig;
import com.duowan.kiwi.barrage.render.draw.BulletBuilder;

public  abstract class BulletTrajectory extends BarrageRenderer {

    public BulletTrajectory(IRenderConfig renderConfig, int rowCount) {
        super(renderConfig, rowCount);
    }

    @Override
    public WeakAnimationListener createUpdater() {
        return (new WeakAnimationListener() {

            @Override
            public void onTarget(final BarrageItem2 animatingItem) {
                // Rows outside rowStates are ignored, which also keeps the set call below within
                // bounds.
                if (animatingItem.row >= BulletTrajectory.this.rowStates.size()) {
                    return;
                }
                BarrageItem gunPowder = BulletTrajectory.this.gunPowderQueue.poll();
                if (gunPowder != null) {
                    BulletBuilder.Bullet bullet = BulletTrajectory.this.renderConfig.getShellBuilder().gunPowderToBullet(gunPowder);
                    if (bullet != null) {
                        // The row position is computed from the finishing item's height, not from
                        // the new bullet's.
                        float position = BulletTrajectory.this.computePosition(animatingItem.height, animatingItem.row);
                        BarrageItem2 createBulletItem = BulletTrajectory.this.createBulletItem(bullet, position, 0.0f);
                        if (createBulletItem != null) {
                            BulletTrajectory.this.addToRow(createBulletItem, BulletTrajectory.this.renderConfig, animatingItem.row);
                            return;
                        }
                    }
                }
                // Reached when the queue is empty, the builder gives no bullet, or the bullet has
                // no pixels; false marks the row as one updateBullet may fill.
                BulletTrajectory.this.rowStates.set(animatingItem.row, false);
            }
        });
    }

    @Override
    public void onLayoutChanged(int left, int top, int right, int bottom) {
        // The base class handles the layout first; trackLength then feeds the fit and timing
        // checks in updateBullet.
        super.onLayoutChanged(left, top, right, bottom);
        // The track runs along the horizontal span, so only left and right matter here.
        this.trackLength = Math.abs(right - left);
    }

    /**
     * Returns false only when the fit check passes and no pending bullet can be built; otherwise
     * it returns true, even when the item does not fit yet or the pending bullet is kept for a
     * later call.
     */
    public boolean updateBullet(BarrageItem2 animatingItem) {
        if (((float) (toPixels(animatingItem.getTransform().getTranslation()) + BarrageConstants.ITEM_GAP)) + (((float) animatingItem.width) * animatingItem.getTransform().getScale()) < ((float) this.trackLength)) {
            if (this.pendingItem == null) {
                BarrageItem gunPowder = this.gunPowderQueue.poll();
                if (gunPowder != null) {
                    BulletBuilder.Bullet bullet = this.renderConfig.getShellBuilder().gunPowderToBullet(gunPowder);
                    if (bullet != null) {
                        // -1948 leaves the position unset; it is set once a row is chosen below.
                        this.pendingItem = createBulletItem(bullet, -1948.0f, 0.0f);
                    }
                }
            }
            if (this.pendingItem == null) {
                return false;
            }
            // Free rows are tried from index 0 upward, so the lowest free row wins.
            int i = 0;
            while (true) {
                if (i >= this.rowStates.size()) {
                    break;
                } else if (!this.rowStates.get(i)) {
                    float a = computePosition(this.pendingItem.height, i);
                    this.pendingItem.setPosition(a, a);
                    addToRow(this.pendingItem, this.renderConfig, i);
                    this.pendingItem = null;
                    return true;
                } else {
                    i++;
                }
            }
            // The pending bullet joins the animating item's row only when that item's remaining
            // time is below the pending duration scaled by (trackLength - ITEM_GAP) / (trackLength
            // + scaled pending width). Ignoring the gap, a duration of 6000, a track of 1000 and a
            // width of 200 at scale 1 give 5000, so the follower is added once under 5000 remains.
            if (animatingItem.getDuration() - animatingItem.getElapsed() < (this.pendingItem.getDuration() * ((float) (this.trackLength - BarrageConstants.ITEM_GAP))) / ((float) (this.trackLength + (((float) this.pendingItem.width) * this.renderConfig.getScale()))) && animatingItem.row < this.rowStates.size()) {
                float position = computePosition(animatingItem.height, animatingItem.row);
                this.pendingItem.setPosition(position, position);
                addToRow(this.pendingItem, this.renderConfig, animatingItem.row);
                this.pendingItem = null;
                // Set only here, right after a follower was added behind this item.
                animatingItem.followed = true;
            }
        }
        return true;
    }

    public BarrageItem2 createBulletItem(BulletBuilder.Bullet bullet, float position, float offset) {
        // Bullets with no pixels yield null, which both callers treat as nothing to place.
        if (!bullet.hasPixels()) {
            return null;
        }
        BarrageItem2 createBulletItem = createItem(bullet, 16);
        createBulletItem.setDuration(bullet.getDuration());
        createBulletItem.setAlpha(this.renderConfig.getAlpha(), this.renderConfig.getAlpha());
        // -1948 means the position is left unset
        if (-1948.0f != position) {
            createBulletItem.setPosition(position, position);
        }
        return createBulletItem;
    }

    /**
     * Rows stack by scaled height plus ROW_GAP from startOffset; for example, height 40 at scale
     * 1.5 in row 2 gives (60 + ROW_GAP) * 2 + startOffset.
     */
    public final float computePosition(int height, int row) {
        return ((((float) height) * this.renderConfig.getScale()) + BarrageConstants.ROW_GAP) * ((float) row) + this.startOffset;
    }
}
