/*
 * Renderer that places barrage items at random points inside its bounds. When an item reports
 * reaching its target, the listener takes the next queued powder, turns it into a bullet through
 * the render config, spawns it and adds it on the same line. If any of these steps yields nothing,
 * the line is marked false in lineStates.
 */
package app.core;

import com.duowan.kiwi.barrage.render.IRenderConfig;
import com.duowan.kiwi.barrage.render.draw.BulletBuilder;

import java.util.Random;

public abstract class BulletSpawner extends BarrageRenderer {

    public Random random = new Random();

    public BulletSpawner(IRenderConfig config, int capacity) {
        super(config, capacity);
    }

    @Override
    public WeakAnimationListener createListener() {
        return new WeakAnimationListener() {
            @Override
            public void onTarget(BarrageItem2 item) {
                // Items whose line index is beyond lineStates are ignored, which keeps the set
                // call below in range.
                if (item.lineIndex >= lineStates.size()) {
                    return;
                }

                GunPowder powder = null;
                BulletBuilder.Bullet bullet = null;
                BarrageItem2 newDanmaku = null;
                // The do/while(false) runs once; each break jumps to marking the line false, and a
                // successful spawn returns before that.
                do {
                    if ((powder = powderQueue.poll()) == null) {
                        break;
                    }
                    if ((bullet = renderConfig.getShellBuilder().gunPowderToBullet(powder)) == null) {
                        break;
                    }
                    if ((newDanmaku = spawnBullet(bullet, 0f, 0f)) == null) {
                        break;
                    }
                    addItem(newDanmaku, renderConfig, item.lineIndex);
                    return;
                } while (false);
                lineStates.set(item.lineIndex, false);
            }
        };
    }

    /**
     * Returns null for a bullet without pixels; otherwise builds an item at a fixed random point,
     * with the config scale on both axes and the bullet's duration.
     */
    public BarrageItem2 spawnBullet(BulletBuilder.Bullet shell, float x, float y) {
        if (!shell.hasPixels()) {
            return null;
        }

        BarrageItem2 danmaku = buildItem(shell, 256);
        int safetyLeft = minX;
        int safetyRight = maxX;
        int safetyTop = minY;
        int safetyBottom = maxY;
        // Picks a random point within the min/max bounds, then shifts it so the scaled item ends
        // at maxX or maxY at most, e.g. maxX 1000, width 200, scale 1.5 and fx 900 give fx = 700.
        float fx = random.nextInt(safetyRight) % (safetyRight - safetyLeft + 1) + safetyLeft;
        float fy = random.nextInt(safetyBottom) % (safetyBottom - safetyTop + 1) + safetyTop;
        if (fx + danmaku.width * renderConfig.getScale() > safetyRight) {
            fx = safetyRight - danmaku.width * renderConfig.getScale();
        }
        if (fy + danmaku.height * renderConfig.getScale() > safetyBottom) {
            fy = safetyBottom - danmaku.height * renderConfig.getScale();
        }
        // Clamping the left edge after the right one makes an item wider than the area start at
        // minX.
        if (fx < safetyLeft) {
            fx = safetyLeft;
        }
        if (fy > maxY) {
            fy = minY;
        }
        danmaku.setAlphaRange(0, 1f);
        // Equal start and end x and y keep the item at one point for its whole duration.
        BarrageItem2 positioned = danmaku.setXRange(fx, fx)
                .setYRange(fy, fy);
        positioned.setDuration(shell.getDuration());
        positioned.setMode(5);
        positioned.setLevel(1);
        danmaku.setScaleXRange(renderConfig.getScale(), renderConfig.getScale());
        danmaku.setScaleYRange(renderConfig.getScale(), renderConfig.getScale());
        return danmaku;
    }

    /**
     * Every item counts as alive here.
     */
    public boolean isAlive(BarrageItem2 bulletSubtitle) {
        return true;
    }
}
