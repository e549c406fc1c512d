/*
 * Extends LayerDrawable so that layers can be added, cleared and reused, and placed by gravity,
 * margin and padding, on API levels both below and from M. Below M it starts with eight shared
 * placeholder layers whose ids equal their indexes; addLayer fills them in order, mTrueLayerCount
 * marks how many are real, and each real layer's bounds are computed here with Gravity.apply
 * inside the bounds minus its margin and this drawable's padding. From M it starts empty, grows
 * through super.addLayer, and hands inset, size and gravity to the platform, with mNeedUpdateBound
 * making the next draw recompute them. cleanLayer turns the used slots back into placeholders so
 * later additions reuse them.
 */
package com.dallevex.nftv.ui.tv.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.Gravity;

import com.duowan.ark.util.KLog;

import java.lang.reflect.Method;

public class LayerDrawableCompact extends LayerDrawable implements MarginLabel {

    private static Method mAddLayer;
    private static final String TAG = LayerDrawableCompact.class.getSimpleName();
    /**
     * A single instance fills every unused slot; updateDrawableBoundByIndexInternal compares by
     * identity to skip it.
     */
    private static final EmptyDrawable EMPTY_DRAWABLE = new EmptyDrawable();
    /**
     * Count of leading slots holding real layers; slots at or beyond it hold placeholders, and the
     * bound pass, cleanLayer and the pre-M id search all stop here.
     */
    private int mTrueLayerCount ;
    /**
     * Scratch rects shared by addLayer and the bound methods; each user clears or sets them before
     * reading.
     */
    private Rect mTmpBound = new Rect() ;
    private Rect mTmpBound2 = new Rect() ;
    private Rect mTmpContainer = new Rect() ;
    /**
     * Pre-M gravity per index; an index never set reads 0, which resolveGravity turns into fill on
     * both axes.
     */
    private SparseIntArray mGravity = new SparseIntArray() ;
    private final Rect mMargin = new Rect();
    /**
     * Only set on M and later; draw recomputes layer bounds while it is true, and onBoundsChange
     * clears it.
     */
    private boolean mNeedUpdateBound = false ;

    public LayerDrawableCompact(){
        this(createDrawables()) ;
    }

    private static Drawable [] createDrawables(){
        Drawable[] temp ;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            temp = new Drawable[0] ;
        }else {
            // Eight is the pre-M capacity: once every slot is used, addLayer returns -1 and adds
            // nothing.
            temp = new Drawable[8] ;
            for(int i = 0 ; i < temp.length ; ++i){
                temp[i] = EMPTY_DRAWABLE ;
            }
        }
        return temp;
    }
    /**
     * 不绘制任何内容的占位图层
     */
    private static final class EmptyDrawable extends Drawable{
        @Override
        public void draw(Canvas canvas) {

        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorfilter) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }

        @Override
        public boolean isStateful() {
            return false;
        }

        @Override
        public ConstantState getConstantState() {
            KLog.debug(TAG, "EmptyDrawable getConstantState  ");
            return null ;
        }
    }

    /**
     * 因为构造函数中的Layer大小不一定需要和所需的一致，当添加新的的图层的时候进行重命名
     */
    public LayerDrawableCompact(Drawable[] layers) {
        super(layers);
        // Runs after super so the slots exist; an id equal to the index lets pre-M addLayer find a
        // slot through setDrawableByLayerId(getId(i)).
        init() ;
    }

    private void init(){
        for(int i = 0 ; i < getNumberOfLayers() ; ++ i){
            setId(i,i);
        }
        mTrueLayerCount = 0 ;
    }

    @Override
    public void setLayerGravity(int index, int gravity) {
        // On M the platform stores the gravity and the flag defers the bound recompute to draw;
        // before M the gravity is kept in mGravity for updateDrawableBoundByIndexInternal.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            super.setLayerGravity(index, gravity);
            mNeedUpdateBound = true ;
        }else {
            mGravity.put(index, gravity);
        }
        updateLayerBound(index);
    }

    public void forceUpdateBound(){
        // Only draw on M reads this flag, so before M this call just requests a redraw.
        mNeedUpdateBound = true ;
        invalidateSelf();
    }

    @Override
    protected boolean onLevelChange(int level) {
        boolean handle = super.onLevelChange(level);
        // On M, re-runs the bound pass so each layer's size is read again from its intrinsic size
        // after the level change.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            onBoundsChange(getBounds());
        }
        return handle ;
    }

    private void updateLayerBound(int index){
        Drawable drawable = getDrawable(index) ;
        if(drawable == null){
            return ;
        }
        // From M, the layer's margin becomes its inset and its intrinsic size its layer size; the
        // platform then places it by gravity.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mTmpBound.setEmpty();
            if(drawable instanceof  MarginLabel){
                ((MarginLabel) drawable).getMargin(mTmpBound);
                setLayerInset(index, mTmpBound.left, mTmpBound.top, mTmpBound.right, mTmpBound.bottom);
            }
            setLayerSize(index, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }else {
            Rect container = getBounds();
            // Before M nothing is placed until this drawable has a non-empty size; the
            // onBoundsChange pass places the layers later.
            if (container.width() == 0 || container.height() == 0) {
                return;
            }
            updateDrawableBoundByIndexInternal(index, container);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart);
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        KLog.debug(TAG, "setBounds %s", bounds.toShortString());
    }

    /**
     * The flag is set first so that on M the next draw recomputes the layers even when the bounds
     * equal the current ones, since setBounds skips onBoundsChange in that case.
     */
    public void setBoundsAndForceUpdate(Rect bounds) {
        mNeedUpdateBound = true ;
        setBounds(bounds);
    }

    /**
     * 根据重力属性设置
     */
    private void updateDrawableBoundByIndexInternal(int index, Rect container){
        //获取gravity
        int gravity = mGravity.get(index);
        // Example: bounds (0,0,200,100), margin left 10, no padding, and a 40x20 layer with CENTER
        // gravity give mTmpContainer (10,0,200,100), and Gravity.apply yields (85,40,125,60).
        Drawable layer = getDrawable(index) ;
        if(layer == EMPTY_DRAWABLE){
            return;
        }
        if(layer == null){
            return;
        }
        mTmpBound.setEmpty();
        if(layer instanceof  MarginLabel){
            ((MarginLabel) layer).getMargin(mTmpBound);
        }
        // Width and height of -1 make a missing axis fill the container, so a gravity of 0
        // stretches the layer over the whole container.
        gravity = resolveGravity(gravity, -1, -1, layer.getIntrinsicWidth(), layer.getIntrinsicHeight()) ;
        mTmpBound2.setEmpty();
        // This drawable's own padding is subtracted together with the layer's margin.
        getPadding(mTmpBound2);
        mTmpContainer.set(container.left + mTmpBound.left + mTmpBound2.left,
                container.top + mTmpBound.top + mTmpBound2.top,
                container.right - mTmpBound.right - mTmpBound2.right,
                container.bottom - mTmpBound.bottom - mTmpBound2.bottom);
        mTmpBound.setEmpty();
        Gravity.apply(gravity, layer.getIntrinsicWidth(), layer.getIntrinsicHeight(), mTmpContainer, mTmpBound);
        layer.setBounds(mTmpBound);
    }

    /**
     * Adds fill bits to an axis that has no gravity when the size passed is negative, or START/TOP
     * when it is not. Example: Gravity.RIGHT with width and height -1 keeps RIGHT and gains
     * FILL_VERTICAL.
     */
    private static int resolveGravity(int gravity, int width,
                                      int height, int defWidth, int defHeight) {
        if (!Gravity.isHorizontal(gravity)) {
            if (width < 0) {
                gravity |= Gravity.FILL_HORIZONTAL;
            } else {
                gravity |= Gravity.START;
            }
        }
        if (!Gravity.isVertical(gravity)) {
            if (height < 0) {
                gravity |= Gravity.FILL_VERTICAL;
            } else {
                gravity |= Gravity.TOP;
            }
        }
        if (width < 0 && defWidth < 0) {
            gravity |= Gravity.FILL_HORIZONTAL;
        }
        if (height < 0 && defHeight < 0) {
            gravity |= Gravity.FILL_VERTICAL;
        }
        return gravity;
    }

    /**
     * Layers are not removed: each used slot gets its index as id, a placeholder and zero insets,
     * plus size -1 and no gravity on M, so the next addLayer starts again at slot 0.
     */
    public void cleanLayer(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            for(int i = 0 ; i < mTrueLayerCount ; ++i){
                setId(i, i);
                setDrawable(i, EMPTY_DRAWABLE);
                setLayerInset(i, 0, 0, 0, 0);
                setLayerSize(i, -1, -1);
                super.setLayerGravity(i, Gravity.NO_GRAVITY);
            }
        }else {
            for(int i = 0 ; i < mTrueLayerCount ; ++i){
                setId(i, i);
                setDrawableByLayerId(i, EMPTY_DRAWABLE) ;
                setLayerInset(i, 0, 0, 0, 0);
            }
            mGravity.clear();
        }
        mTrueLayerCount = 0 ;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        KLog.debug(TAG, "layer size %d onBoundsChange size %s ", mTrueLayerCount, bounds.toShortString());
        // Cleared before the pass so that a draw after it does not repeat the work.
        mNeedUpdateBound = false ;
        for (int i = 0;i < mTrueLayerCount;i++) {
            updateLayerBound(i);
        }
        // Before M the super call is skipped, so LayerDrawable does not re-place children over the
        // rects set above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            super.onBoundsChange(bounds);
        }
    }

    @Override
    public void getMargin(Rect margin) {
        if(margin != null ){
            margin.set(mMargin);
        }
    }

    /**
     * Read by a parent that places this drawable; setting it moves nothing until the parent
     * recomputes, and null is ignored.
     */
    public void setMargin(Rect margin){
        if(margin != null){
            mMargin.set(margin);
        }
    }

    @Override
    public Drawable mutate() {
        // Returns the same instance, so changes made through the result affect every holder of
        // this drawable.
        return this ;
    }

    /**
     * Returns the index used, or -1 when all eight slots are taken below M. Example below M: after
     * two adds mTrueLayerCount is 2, so the third layer replaces the placeholder with id 2 at slot
     * 2 and the count becomes 3.
     */
    public int addLayer(Drawable layer,int id) {
        int oldLayer = getNumberOfLayers() ;
        mTmpBound.setEmpty();
        if(layer instanceof  MarginLabel){
            ((MarginLabel) layer).getMargin(mTmpBound);
        }
        int i = -1 ;
        // Slots left by the constructor or by cleanLayer are reused before any new layer is
        // created; on M the first add to an empty drawable takes the else branch.
        if(mTrueLayerCount < oldLayer){
            boolean result = false ;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setDrawable(mTrueLayerCount, layer);
                result = true ;
            }else {
                result = setDrawableByLayerId(getId(mTrueLayerCount), layer);
            }
            KLog.debug(TAG, "addLayer use preview success %s", result);
            i = mTrueLayerCount ;
            mTrueLayerCount ++ ;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                mNeedUpdateBound = true ;
            }
            updateLayerBound(i);
        }else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                i = super.addLayer(layer);
                KLog.debug(TAG, "addLayer add new index %d", i);
                mTrueLayerCount = getNumberOfLayers();
            }
        }
        // The caller's id replaces the slot id; the one-argument overload passes -1.
        if( i >= 0 ){
            setLayerInset(i, 0, 0, 0, 0);
            setId(i, id);
        }
        return i ;
    }

    @Override
    public int addLayer(Drawable layer) {
        return addLayer(layer, -1);
    }

    @Override
    public void draw(Canvas canvas) {
        // Applies bound changes deferred by setLayerGravity, addLayer or forceUpdateBound before
        // the platform draws.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(mNeedUpdateBound){
                onBoundsChange(getBounds());
            }
        }
        super.draw(canvas);
    }

    @Override
    public int findIndexByLayerId(int id) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.findIndexByLayerId(id);
        }else {
            // Before M only the real layers are searched, so placeholder ids are never returned,
            // and the lowest index wins if ids repeat.
            for(int i = 0 ; i < mTrueLayerCount ; ++i){
                if(getId(i) == id){
                    return i ;
                }
            }
        }
        return -1;
    }

    /**
     * 模拟一个假的ConstantState
     */
    static class LayerStateWraper extends ConstantState{

        @Override
        public Drawable newDrawable() {
            return null;
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }

    /**
     * Returning null means no copy of this drawable can be made from a constant state.
     */
    @Override
    public ConstantState getConstantState() {
        return null ;
    }

}
