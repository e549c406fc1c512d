/*
 * Base animation state for one barrage bullet, built from five animated channels. Each channel has
 * a start and end pair in ranges and a rate in speeds, and drives one field of frame. bind copies
 * a bullet's id, text and pixel size, the range setters and setDuration configure the channels,
 * and start runs prepare to compute the rates and reset frame before handing the item to the
 * render config. Subclasses implement update and the start and end range setters, and addToFrame
 * lets them advance one channel by index.
 */
package app.core;

import com.duowan.kiwi.barrage.render.IRenderConfig;
import com.duowan.kiwi.barrage.render.area.OnAnimationListener;
import com.duowan.kiwi.barrage.render.draw.BulletBuilder;

public abstract class BarrageItem2 {
    public float duration = 0.0f;
    public float elapsed = 0.0f;
    public int startDelay = 0;
    public int layer = 0;
    public int priority = 0;
    public int trackIndex = -1;
    public boolean done = false;
    /**
     * Rows 0 to 4 feed frame.baseScaleX, baseScaleY, scaleX, scaleY and focusScale in that order.
     * Column 0 is the start value and column 1 the end value.
     */
    public final float ranges[][] = new float[5][2];
    /**
     * Change per unit of duration for each channel, computed by prepare.
     */
    public float speeds[] = new float[5];
    public ScreenScale frame = new ScreenScale();

    public long uid = 0;
    public String nickName;
    public String text;
    public int explosive;
    public OnAnimationListener listener;

    public long createTime = System.currentTimeMillis();

    public int width = 0;
    public int height = 0;

    public int phase = 0;

    public boolean dirty = false;

    public int loopCount = 1;
    {
        // Channels 2 to 4 default to a constant 1.0, so their frame fields stay at 1.0 unless a
        // setter changes them. Channels 0 and 1 start at 0.
        ranges[2][0] = 1.0f;
        ranges[2][1] = 1.0f;
        ranges[3][0] = 1.0f;
        ranges[3][1] = 1.0f;
        ranges[4][0] = 1.0f;
        ranges[4][1] = 1.0f;
    }

    /**
     * Sets channel 2, which drives frame.scaleX.
     */
    public BarrageItem2 setFirstRange(float min, float max) {
        ranges[2][0] = min;
        ranges[2][1] = max;
        return this;
    }

    public BarrageItem2 setDuration(float value) {
        duration = value;
        return this;
    }

    public abstract void update();

    public void bind(BulletBuilder.Bullet bullet) {
        uid = bullet.getUid();
        nickName = bullet.getNickName();
        text = bullet.getText();
        explosive = bullet.mExplosive;
        width = bullet.getPixelsWidth();
        height = bullet.getPixelsHeight();
        // Resets createTime and dirty so a reused item starts fresh for the new bullet.
        createTime = System.currentTimeMillis();
        dirty = false;
    }

    public ScreenScale getFrame() {
        return frame;
    }

    public float getElapsed() {
        return elapsed;
    }

    public float getDuration() {
        return duration;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public BarrageItem2 setSpeed(float speed) {
        return this;
    }

    public abstract BarrageItem2 setStartRange(float min, float max);

    public abstract BarrageItem2 setEndRange(float min, float max);

    public void prepare() {
        float[] a = ranges[0];
        float[] b = ranges[1];
        float[] c = ranges[2];
        float[] d = ranges[3];
        float[] e = ranges[4];

        // Example: channel 2 from 1.0 to 2.0 over duration 500 gives 0.002 per unit. duration
        // should be non-zero first, since float division by zero yields infinity or NaN instead of
        // throwing.
        speeds[0] = (a[1] - a[0]) / duration;
        speeds[1] = (b[1] - b[0]) / duration;
        speeds[2] = (c[1] - c[0]) / duration;
        speeds[3] = (d[1] - d[0]) / duration;
        speeds[4] = (e[1] - e[0]) / duration;

        // Puts each channel at its start value and restarts elapsed, so calling prepare again
        // replays the animation from the beginning.
        frame.baseScaleX = a[0];
        frame.baseScaleY = b[0];
        frame.scaleX = c[0];
        frame.scaleY = d[0];
        frame.focusScale = e[0];
        elapsed = 0.f;
    }

    public void start(IRenderConfig render) {
        // The rates and starting frame are computed before the item is registered for animation.
        prepare();
        render.addAnimation(this);
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Sets channel 3, which drives frame.scaleY.
     */
    public BarrageItem2 setSecondRange(float min, float max) {
        ranges[3][0] = min;
        ranges[3][1] = max;
        return this;
    }

    /**
     * Sets channel 4, which drives frame.focusScale.
     */
    public BarrageItem2 setThirdRange(float min, float max) {
        ranges[4][0] = min;
        ranges[4][1] = max;
        return this;
    }

    public void setFrameC(float value) {
        frame.scaleX = value;
    }

    public BarrageItem2 setListener(OnAnimationListener listener) {
        this.listener = listener;
        // A WeakAnimationListener is also given this item as its target.
        if (listener instanceof WeakAnimationListener) {
            ((WeakAnimationListener)listener).setTarget(this);
        }
        return this;
    }

    public BarrageItem2 setLayer(int layer) {
        this.layer = layer;
        return this;
    }

    public BarrageItem2 setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Adds v to the frame field of channel i (0 to 4, in the same order as ranges); any other
     * index changes nothing.
     */
    public void addToFrame(int i, float v) {
        switch (i) {
            case 0:
                frame.baseScaleX += v;
                break;
            case 1:
                frame.baseScaleY += v;
                break;
            case 2:
                frame.scaleX += v;
                break;
            case 3:
                frame.scaleY += v;
                break;
            case 4:
                frame.focusScale += v;
               break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return String.format("[%s,%f,%f]", text, duration, elapsed);
    }
}
