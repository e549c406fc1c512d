/*
 * Turns the mask-shape batches whose time range covers the current video pts into one per-call
 * draw description, and keeps the picture cache and the allocated textures in step with it.
 * mergeMaskShapeInfo walks the matching batches. filterShapesInfoWithStrategy drops exact and
 * near-duplicate regions, picks each shape's style from the batch switch bits and fallback rules,
 * and picks a cached picture for image shapes. updateTextures then releases textures not used this
 * call and allocates the new ones. The returned MosaicDrawField keeps a weak link to the helper;
 * its generateMosaicRenderInfo flattens the entries into parallel arrays and maps each picture to
 * a position in the helper's texture order. Pictures can only be chosen after addImageCache has
 * stored them, and MosaicStatisticsInfo gathers per-call counts that it logs in batches.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.utils.YCLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

/**
 * 渲染马赛克图形绘制信息辅助类。
 */
public class RenderMosaicHelper {
    public final String TAG = "HYCRenderMosaicHelper";
    /**
     * Caps three sets: cached pictures in addImageCache, distinct pictures one merge may use, and
     * allocated textures. Because the caps match, every picture chosen in one call can get a
     * texture.
     */
    public final int kMaxMosaicImageNum = 3;

    /**
     * 马赛克绘制信息，并且融合各种策略产生的结果。
     */
    public static class MosaicDrawFieldInfo {
        // 单一区域归一化坐标信息[left,top,right,bottom]
        public float[] areas;
        // 遮罩色值
        public float[] colors;
        // 遮罩类型
        public int mosaicStyle;
        // 贴图（图片模式下认为颜色模式不用填写)
        public int pictureId;
        // 遮罩属性优先级
        public int[] stylePriority;
    }

    /**
     * 马赛克绘制场景信息，用于提供开放接口给上层渲染模块遍历
     */
    public static class MosaicDrawField {

        // 只是在渲染回调线程操作该变量，因此不存在线程安全问题
        public final Vector<MosaicDrawFieldInfo> infoList = new Vector<>();

        /**
         * Begin of the first covering batch in list order; a batch whose begin is 0 leaves it at
         * 0, so a later match can overwrite it.
         */
        public long beginPts = 0;

        /**
         * End of the last covering batch in list order, which need not be the largest end.
         */
        public long endPts = 0;

        // 遮罩类型优先级
        public int[] stylePriority;

        // 单一一帧中存在多个blur模式时取最大的模糊程度
        public int blurriness;

        // 遮罩区域数据，申请内存一次性转化全，便于在外部多次迭代数据
        public float[] areas;

        // 遮罩色值
        public float[] colors;

        // 遮罩类型
        public int[] mosaicStyle;

        /**
         * One entry per infoList item: the position of that item's picture in texturedIds, or -1
         * for non-image styles.
         */
        public int[] texIndex;

        /**
         * Texture ids in the helper's texture-map insertion order, so texIndex values index into
         * this array; null when no texture is allocated.
         */
        public int[] texturedIds;

        // 对weak部分的功能进行各类数据安全和状态判断，仅仅考虑get的过程中会被回收
        public final WeakReference<RenderMosaicHelper> weakHelper;

        /**
         * Holds the helper only weakly, so a field kept by the renderer does not keep the helper
         * and its textures reachable.
         */
        public MosaicDrawField(RenderMosaicHelper helper) {
            super();
            weakHelper = new WeakReference<>(helper);
        }

        /**
         * 设置单一信息，可能被多次调用
         *
         * @param info 单一信息
         */
        public void setInfo(MosaicDrawFieldInfo info) {
            // Entries are appended in the order filterShapesInfoWithStrategy accepts shapes, and
            // that order fixes each entry's slot in the generated arrays.
            infoList.add(info);
        }

        /**
         * 重置
         */
        public void clear() {
            // Only empties infoList; the arrays built earlier stay until generateMosaicRenderInfo
            // runs again.
            infoList.clear();
        }

        /**
         * 生成渲染相关的绘制参数
         *
         * @return true 表示成功[外部使用需要判断]， false表示失败 [数据为空]
         */
        public boolean generateMosaicRenderInfo() {
            // With no entries nothing is rebuilt, so the array fields keep whatever they held
            // before.
            if (infoList.isEmpty()) {
                return false;
            }

            // 区域归一化坐标信息[left,top,right,bottom]
            areas = new float[infoList.size() * 4];
            // 遮罩色值信息
            colors = new float[infoList.size() * 3];
            // 遮罩类型信息
            mosaicStyle = new int[infoList.size()];

            texIndex = new int[infoList.size()];
            for (int i = 0; i < infoList.size(); i++) {
                MosaicDrawFieldInfo info = infoList.get(i);

                // Entry i fills areas[4i..4i+3] and colors[3i..3i+2]; e.g. the third entry (i=2)
                // fills areas 8-11 and colors 6-8. Each info needs at least four area and three
                // colour values, or arraycopy throws.
                System.arraycopy(info.areas, 0, areas, i * 4, 4);
                System.arraycopy(info.colors, 0, colors, i * 3, 3);
                mosaicStyle[i] = info.mosaicStyle;
                // Overwritten for each entry, so after the loop it holds the last entry's priority
                // array.
                stylePriority = info.stylePriority;
                // If the helper has been collected, texIndex keeps its default 0 entries and
                // texturedIds is not set.
                if (weakHelper.get() != null) {
                    // 1: 图片模式
                    if (info.mosaicStyle == HYRMaskShapes.MOSAIC_RENDER_STYLE_IMAGE) {
                        // Resolved here, against the texture map as updateTextures left it,
                        // because positions shift when textures are released between calls.
                        texIndex[i] = weakHelper.get().getTexIndex(info.pictureId);
                    } else {
                        texIndex[i] = -1;
                    }
                    // Read from the same map state as the texIndex values, so the indexes and the
                    // id array agree.
                    texturedIds = weakHelper.get().getTextureId();

                }
            }

            return true;
        }
    }

    /**
     * 马赛克图形统计信息
     */
    public static class MosaicStatisticsInfo {
        // 马赛克信号总数
        public int signalNum = 0;

        // 马赛克绘制区域总数
        public final List<Integer> drawFiledNumInfo = new ArrayList<>();

        // 按照类型统计马赛克绘制区域
        public final Map<Integer, Integer> styleDrawInfo = new HashMap<>();

        // 上次日志写入时间
        public long lastLogTime = 0;

        // 缓存的日志信息
        public final List<String> traceInfoList = new ArrayList<>();

        /**
         * Private, so only the enclosing helper creates the one instance it holds.
         */
        private MosaicStatisticsInfo() {
        }

        /**
         * 记录信号，需要在每次马赛克信息更新时调用
         */
        public void countSignal() {
            signalNum++;
        }

        /**
         * 增加绘制区域数量
         *
         * @param num 区域数量
         */
        public void handleDrawFiledNum(int num) {
            // Receives one value per mergeMaskShapeInfo call, the number of regions kept that
            // call; e.g. three calls keeping 2, 2 and 1 regions log as [2,2,1].
            drawFiledNumInfo.add(num);
        }

        /**
         * 处理绘制信息
         *
         * @param style 绘制类型
         */
        public void handleDrawInfo(int style) {
            // Called with the final style after any colour fallback, so an image shape drawn as
            // colour counts under colour.
            Integer num = styleDrawInfo.get(style);
            if (num != null) {
                styleDrawInfo.put(style, num + 1);
            } else {
                styleDrawInfo.put(style, 1);
            }
        }

        /**
         * 更新时间和日志周期检测
         *
         * @param timeInfo 当前时间
         */
        public void cycleLog(long timeInfo) {
            // The first call only records the start of the first period.
            if (lastLogTime == 0) {
                lastLogTime = timeInfo;
                return;
            }

            // The period is 1000 units of whatever value is passed in; mergeMaskShapeInfo passes
            // the video pts. A value below lastLogTime, as after seeking back, closes no period
            // until it is 1000 past it again.
            if (timeInfo - lastLogTime >= 1000) {
                // [5][1,2,3][0-2,1-3]
                lastLogTime = timeInfo;
                traceInfoList.add(buildSingleLog());
                signalNum = 0;
                drawFiledNumInfo.clear();
                for (Map.Entry<Integer, Integer> entry : styleDrawInfo.entrySet()) {
                    // Counts are zeroed but keys are kept, so a style seen once shows as style-0
                    // in later periods.
                    entry.setValue(0);
                }
            }

            // The list only grows in the branch above, so one combined line is written per twenty
            // closed periods and the buffer then starts over.
            if (traceInfoList.size() >= 20) {
                StringBuilder traceInfo = new StringBuilder();
                traceInfo.append("render mosaic for the past 20 seconds, each second info ");
                traceInfo.append("[signal num]");
                traceInfo.append("[draw filed num]");
                traceInfo.append("[style-num]");
                for (String single : traceInfoList) {
                    traceInfo.append(single);
                    traceInfo.append(", ");
                }
                traceInfoList.clear();
                YCLog.info("HYCRenderMosaicHelper", traceInfo.toString());
            }
        }

        /**
         * Builds [signals][regions per call][style-count,...]; e.g. 2 signals, two calls keeping 4
         * regions each, style 0 three times and style 3 five times give [2][4,4][0-3,3-5].
         */
        private String buildSingleLog() {
            StringBuilder info = new StringBuilder();

            info.append("[");
            info.append(signalNum);
            info.append("]");

            info.append("[");
            for (int iLoop = 0; iLoop < drawFiledNumInfo.size(); iLoop++) {
                info.append(drawFiledNumInfo.get(iLoop));
                if (iLoop < drawFiledNumInfo.size() - 1) {
                    info.append(",");
                }
            }
            info.append("]");

            info.append("[");
            for (Map.Entry<Integer, Integer> entry : styleDrawInfo.entrySet()) {
                info.append(entry.getKey());
                info.append("-");
                info.append(entry.getValue());
                info.append(",");
            }
            // Removes the trailing comma from the loop; skipped when there are no styles, so the
            // opening bracket stays.
            if (!styleDrawInfo.isEmpty()) {
                info.setLength(info.length() - 1);
            }
            info.append("]");

            return info.toString();
        }
    }

    // 加载的视频中是否存在blur的马赛克类型
    public boolean mExistVideoBlur = false;

    // 图片缓存信息
    public final HashMap<Integer, HYRMaskShapes.MaskImage> mImageCacheInfo = new HashMap<>();

    // 图片对应的纹理缓存信息
    public final LinkedHashMap<Integer, RenderMosaicInfo.RenderMosaicImageTarget> mMosaicTextureInfo = new LinkedHashMap<>();

    // 统计信息
    public final MosaicStatisticsInfo mStatisticsInfo = new MosaicStatisticsInfo();

    public RenderMosaicHelper() {
        super();
    }

    /**
     * 增加图形信息
     *
     * @param images 图形信息数组
     */
    public void addImageCache(Map<Integer, HYRMaskShapes.MaskImage> images) {
        YCLog.info(TAG, "add image cache size: " + images.size() + ", exist cache size: " + mImageCacheInfo.size());
        // Nothing in this class removes single cache entries; only release clears them, so once
        // the cache is full every later id is dropped.
        if (mImageCacheInfo.size() >= kMaxMosaicImageNum) {
            YCLog.error(TAG, "add image cache failed, image info: " + images);
            return;
        }

        for (Map.Entry<Integer, HYRMaskShapes.MaskImage> entry : images.entrySet()) {
            int picId = entry.getKey();

            if (picId == -1) {
                YCLog.error(TAG, "add image cache failed, invalid picture id, info: " + entry.getValue());
                continue;
            }

            HYRMaskShapes.MaskImage image = entry.getValue();
            if (image == null || !image.isValid()) {
                YCLog.error(TAG, "invalid image, picture id: " + picId);
                continue;
            }

            // An id already cached keeps its first image; a new image under the same id is
            // ignored.
            if (mImageCacheInfo.containsKey(picId)) {
                continue;
            }

            // Checked per entry so a batch can fill the remaining slots; e.g. with two cached and
            // three new valid ids, the first is added and the loop stops at the second.
            if (mImageCacheInfo.size() >= kMaxMosaicImageNum) {
                YCLog.error(TAG, "image cache size: " + mImageCacheInfo.size() + ", exceeding the maximum value: " + kMaxMosaicImageNum);
                break;
            }
            // Stores a new MaskImage built from the entry's width, height and data rather than the
            // caller's instance.
            HYRMaskShapes.MaskImage newImage = new HYRMaskShapes.MaskImage(image.mWidth, image.mHeight, image.mData);
            mImageCacheInfo.put(picId, newImage);
            YCLog.info(TAG, "add picture cache succ, picture id: " + picId + ", image info: " + newImage);
        }
    }

    /**
     * 构建相应的字符串，统一坐标指定的格式转化
     *
     * @param videoWidth            关联视频宽度
     * @param videoHeight            关联视频高度
     * @param mosaicShape 马赛克数据信息
     * @return 转化完成的坐标字符串
     */
    public String coordinate2String(long videoWidth, long videoHeight, HYRMaskShapes.MaskShape mosaicShape) {
        // Produces x-y-w-h-videoW-videoH, e.g. 10-20-300-150-1920-1080. This exact string is the
        // dedup key in filterShapesInfoWithStrategy and the format isSimilarRegion parses back.
        StringBuilder info = new StringBuilder();
        info.append(mosaicShape.mOffsetX)
                .append("-")
                .append(mosaicShape.mOffsetY)
                .append("-")
                .append(mosaicShape.mWidth)
                .append("-")
                .append(mosaicShape.mHeight)
                .append("-")
                .append(videoWidth)
                .append("-")
                .append(videoHeight);
        return info.toString();
    }

    /**
     * 计数马赛克信息
     */
    public void countSignal() {
        mStatisticsInfo.countSignal();
    }

    /**
     * 根据图片Id获取相应的位置Id，仅仅用于纹理来源类型为图片的时候
     *
     * @param picId 图片id样式
     * @return 图片排列的位置
     */
    public int getTexIndex(int picId) {
        if (mMosaicTextureInfo.isEmpty()) {
            return -1;
        }
        int index = 0;
        // Counts positions in the LinkedHashMap's insertion order, the order getTextureId also
        // uses; e.g. textures added for ids 7 then 4 give index 1 for id 4.
        for (Integer key : mMosaicTextureInfo.keySet()) {
            if (key.equals(picId)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * 是否存在high blur模式渲染，需要在mergeMaskShapeInfo方法调用后才有意义
     *
     * @return true 表示存在, false 表示不存在
     */
    public boolean existVideoBlur() {
        return mExistVideoBlur;
    }

    /**
     * 业务判断区域是否符合条件
     *
     * @param leftCoordinate  左值
     * @param rightCoordinate 右值
     * @return true表示判断为True，否则为false
     */
    public boolean isSimilarRegion(String leftCoordinate, String rightCoordinate) {
        String[] leftInfo = leftCoordinate.split("-");
        String[] rightInfo = rightCoordinate.split("-");
        // Anything other than six dash-separated parts is not similar; a negative value adds an
        // extra dash and so also gives false.
        if (leftInfo.length == 6 && rightInfo.length == 6) {
            try {
                long leftOffsetX = Long.parseLong(leftInfo[0]);
                long leftOffsetY = Long.parseLong(leftInfo[1]);
                long leftWidth = Long.parseLong(leftInfo[2]);
                long leftHeight = Long.parseLong(leftInfo[3]);
                long leftVideoWidth = Long.parseLong(leftInfo[4]);
                long leftVideoHeight = Long.parseLong(leftInfo[5]);

                long rightOffsetX = Long.parseLong(rightInfo[0]);
                long rightOffsetY = Long.parseLong(rightInfo[1]);
                long rightWidth = Long.parseLong(rightInfo[2]);
                long rightHeight = Long.parseLong(rightInfo[3]);
                long rightVideoWidth = Long.parseLong(rightInfo[4]);
                long rightVideoHeight = Long.parseLong(rightInfo[5]);

                // The tolerance is 1% of the left video size and bounds both size and offset; e.g.
                // at 1920x1080, widths or x offsets may differ by up to 19.2 and heights or y
                // offsets by up to 10.8.
                float vagueWidth = leftVideoWidth * 0.01f;
                float vagueHeight = leftVideoHeight * 0.01f;
                // Different video sizes never match, whatever the region values.
                return leftVideoWidth == rightVideoWidth
                        && leftVideoHeight == rightVideoHeight
                        && Math.abs(leftWidth - rightWidth) <= vagueWidth
                        && Math.abs(leftHeight - rightHeight) <= vagueHeight
                        && Math.abs(leftOffsetX - rightOffsetX) <= vagueWidth
                        && Math.abs(leftOffsetY - rightOffsetY) <= vagueHeight;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 根据Type确定相应的golbal选择规则
     *
     * @param switchType 切换类型
     * @param mosaicShape 马赛克区域信息
     * @return 返回最终采用的类型
     */
    private int updateStyleWithSwitchType(int switchType, HYRMaskShapes.MaskShape mosaicShape) {
        // 0: 颜色模式
        int useType = HYRMaskShapes.MOSAIC_RENDER_STYLE_COLOR;
        // Stays true when the shape's own style is not drawn as requested, which sends it to the
        // colour fallback check below.
        boolean needUseBackupStyle = true;

        // 类型3(blur)对应开关位8，类型1(图片)对应开关位2，类型2对应开关位4，颜色对应开关位1
        if (mosaicShape.mStyle == HYRMaskShapes.MOSAIC_RENDER_STYLE_BLURRINESS && (switchType & HYRMaskShapes.MOSAIC_SWITCH_TYPE_BLURRINESS) != 0) {
            useType = HYRMaskShapes.MOSAIC_RENDER_STYLE_BLURRINESS;
            needUseBackupStyle = false;
        } else if (mosaicShape.mStyle == HYRMaskShapes.MOSAIC_RENDER_STYLE_IMAGE && (switchType & HYRMaskShapes.MOSAIC_SWITCH_TYPE_IMAGE) != 0) {
            useType = HYRMaskShapes.MOSAIC_RENDER_STYLE_IMAGE;
            needUseBackupStyle = false;
        } else if (mosaicShape.mStyle == HYRMaskShapes.MOSAIC_RENDER_STYLE_MOSAIC && (switchType & HYRMaskShapes.MOSAIC_SWITCH_TYPE_MOSAIC) != 0) {
            useType = HYRMaskShapes.MOSAIC_RENDER_STYLE_MOSAIC;
            needUseBackupStyle = false;
        } else if (mosaicShape.mStyle >= 0 && (switchType & HYRMaskShapes.MOSAIC_SWITCH_TYPE_COLOR) != 0) {
            useType = HYRMaskShapes.MOSAIC_RENDER_STYLE_COLOR;
            // A colour shape takes colour directly. Any other style reaching here, e.g. a blur
            // shape when only the colour bit is set, is a fallback and still goes through the
            // check below.
            needUseBackupStyle = mosaicShape.mStyle != HYRMaskShapes.MOSAIC_RENDER_STYLE_COLOR;
        }

        // 判断是否需要启用备用颜色的局部策略，对单一结构决策，在全局计划决策后执行
        // case1 如果全局颜色规则不满足要求，则无法启动颜色切换，直接返回-1
        // case2 全局颜色满足要求，拥有对应颜色的fallback，则忽略单一结果中对应颜色渲染的策略
        if (needUseBackupStyle) {
            // Also reached when no branch matched; e.g. an image shape with both the image and
            // colour bits off is dropped here.
            if ((switchType & HYRMaskShapes.MOSAIC_SWITCH_TYPE_COLOR) == 0) {
                return -1;
            }
            // A fallback entry of false for the shape's own style drops the shape (-1). A missing
            // entry or true keeps useType 0, since the global colour bit is on here.
            if (mosaicShape.getFallbackInfo() != null && mosaicShape.getFallbackInfo().get(mosaicShape.mStyle) != null) {
                if (Objects.equals(mosaicShape.getFallbackInfo().get(mosaicShape.mStyle), false)) {
                    return -1;
                }
            }
        }
        return useType;
    }

    /**
     * 根据mosaicShape相关的信息，进行判断是否需要进行相应的图片缓存
     *
     * @param mosaicInfo 马赛克图形信息
     * @return 计算出的图片id
     */
    private int determinePicId(HYRMaskShapes.MaskShape mosaicInfo) {
        if (mosaicInfo == null) {
            return -1;
        }

        // Preference order is the shape's own picture, then the one it last rendered, then its
        // fallback picture, each only if cached.
        if (isValidPictureId(mosaicInfo.mPicId)) {
            return mosaicInfo.mPicId;
        }

        if (isValidPictureId(mosaicInfo.mLastRenderPicId)) {
            return mosaicInfo.mLastRenderPicId;
        }

        if (isValidPictureId(mosaicInfo.mPicIdFallback)) {
            return mosaicInfo.mPicIdFallback;
        }

        // -1 here makes the caller try the colour fallback or drop the shape.
        return -1;
    }

    /**
     * Releases every allocated texture, then empties both caches, so pictures must be added again
     * before image shapes can draw.
     */
    public void release() {
        for (RenderMosaicInfo.RenderMosaicImageTarget target : mMosaicTextureInfo.values()) {
            target.releaseTexture();
        }
        mImageCacheInfo.clear();
        mMosaicTextureInfo.clear();
    }

    private boolean isValidPictureId(int picId) {
        // A picture counts only once addImageCache has stored it.
        return picId != -1 && mImageCacheInfo.containsKey(picId);
    }

    /**
     * 筛选Shape信息，主要包含：
     * 1、是否通过规则筛选过滤
     * 2、需要获取缓存的picture Id
     *
     * @param videoPts      视频当前的时间
     * @param out           输出的场景信息
     * @param existCoordSet 已经存在的信息，用于快速判断
     * @param picIdSet      已经存的在对应的图片ID，做为纹理缓存
     * @param shapesInfo    马赛克绘制业务信息
     */
    private void filterShapesInfoWithStrategy(long videoPts,
                                              MosaicDrawField out,
                                              Set<String> existCoordSet,
                                              Set<Integer> picIdSet,
                                              HYRMaskShapes shapesInfo) {
        if (shapesInfo == null) {
            return;
        }

        for (HYRMaskShapes.MaskShape mosaicInfo : shapesInfo.mMosaicShapes) {
            // existCoordSet is shared across all batches of one merge, so among duplicate regions
            // the first batch in list order wins.
            String coordinate = coordinate2String(shapesInfo.mFrameWidth, shapesInfo.mFrameHeight, mosaicInfo);
            if (existCoordSet.contains(coordinate)) {
                continue;
            }

            boolean isSimilarRegion = false;
            // Linear scan of every kept region; a near match within isSimilarRegion's tolerance
            // drops this shape.
            for (String info : existCoordSet) {
                if (isSimilarRegion(coordinate, info)) {
                    coordinate = info;
                    isSimilarRegion = true;
                    break;
                }
            }

            if (isSimilarRegion) {
                continue;
            }

            MosaicDrawFieldInfo drawInfo = new MosaicDrawFieldInfo();
            drawInfo.areas = new float[4];
            // Normalises to the frame; e.g. in 1920x1080, offset (192,108) with size 960x540 gives
            // [0.1,0.1,0.6,0.6].
            drawInfo.areas[0] = (mosaicInfo.mOffsetX + 0.0f) / shapesInfo.mFrameWidth;
            drawInfo.areas[1] = (mosaicInfo.mOffsetY + 0.0f) / shapesInfo.mFrameHeight;
            drawInfo.areas[2] = (mosaicInfo.mOffsetX + mosaicInfo.mWidth + 0.0f) / shapesInfo.mFrameWidth;
            drawInfo.areas[3] = (mosaicInfo.mOffsetY + mosaicInfo.mHeight + 0.0f) / shapesInfo.mFrameHeight;
            drawInfo.colors = shapesInfo.extractRgb(mosaicInfo.mPixelColor);
            drawInfo.mosaicStyle = updateStyleWithSwitchType(shapesInfo.mMosaicSwitchType, mosaicInfo);
            // A copy, so later changes to the shape's array do not alter this call's entry.
            drawInfo.stylePriority = Arrays.copyOf(mosaicInfo.getStylePriority(), mosaicInfo.getStylePriority().length);
            drawInfo.pictureId = -1;
            // The coordinate is not recorded for a dropped shape, so a later similar shape can
            // still take the region.
            if (drawInfo.mosaicStyle == -1) {
                continue;
            } else if (drawInfo.mosaicStyle == HYRMaskShapes.MOSAIC_RENDER_STYLE_IMAGE) {
                int picId = determinePicId(mosaicInfo);
                // Fails when no picture is cached, or when three other distinct pictures are
                // already used this call; a picture already in picIdSet never fails the cap.
                if (picId == -1 || (!picIdSet.contains(picId) && picIdSet.size() >= kMaxMosaicImageNum)) {
                    // 图片不可用时尝试回退到颜色模式
                    if (mosaicInfo.getEnableColorFallback(HYRMaskShapes.MOSAIC_RENDER_STYLE_IMAGE)
                            && (shapesInfo.mMosaicSwitchType & HYRMaskShapes.MOSAIC_SWITCH_TYPE_COLOR) != 0
                            && mosaicInfo.getEnableColorFallback(HYRMaskShapes.MOSAIC_RENDER_STYLE_COLOR)) {
                        // Needs colour fallback enabled on the shape for both image and colour,
                        // plus the batch colour bit; otherwise the shape is skipped.
                        drawInfo.mosaicStyle = HYRMaskShapes.MOSAIC_RENDER_STYLE_COLOR;
                    } else {
                        continue;
                    }
                } else {
                    picIdSet.add(picId);
                    drawInfo.pictureId = picId;
                    // Stored on the shape so a later call still finds this picture when mPicId is
                    // no longer cached.
                    mosaicInfo.mLastRenderPicId = picId;
                }
            }
            // Checked after fallback, so only shapes drawn as blur set the flag, and blurriness
            // takes the largest of their values.
            if (drawInfo.mosaicStyle == HYRMaskShapes.MOSAIC_RENDER_STYLE_BLURRINESS) {
                mExistVideoBlur = true;
                out.blurriness = Math.max(mosaicInfo.mBlurriness, out.blurriness);
            }
            // Only accepted shapes get here, so existCoordSet holds exactly the kept regions and
            // its size is the count logged by mergeMaskShapeInfo.
            out.setInfo(drawInfo);
            existCoordSet.add(coordinate);
            mStatisticsInfo.handleDrawInfo(drawInfo.mosaicStyle);
        }
    }

    /**
     * 根据规则将图形绘制数据的List信息转化为单一的一个绘制区域
     *
     * @param videoPts         用于检测视频的时间
     * @param renderMaskShapes 马赛克绘制区域业务信息
     * @return 返回统一调度的绘制信息和绘制时间列表
     */
    public MosaicDrawField mergeMaskShapeInfo(long videoPts, LinkedList<HYRMaskShapes> renderMaskShapes) {
        // Cleared before the empty check, so existVideoBlur reports false after a call with no
        // batches.
        mExistVideoBlur = false;
        if (renderMaskShapes == null || renderMaskShapes.isEmpty()) {
            // Returns null rather than an empty field, and skips texture updates and statistics
            // for this call.
            return null;
        }

        MosaicDrawField drawFields = new MosaicDrawField(this);
        // 用于判断图片的缓存，当数量达到最大时丢弃新的Pic，避免不必要的缓存
        Set<Integer> saveImageIds = new HashSet<>();

        // 保存图形信息，用于避免重复计算相同区域CASE
        Set<String> existCoordSet = new HashSet<>();
        for (HYRMaskShapes shapes : renderMaskShapes) {
            // Both ends are inclusive; batches outside the pts are skipped entirely, their
            // pictures included.
            if (videoPts >= shapes.mBeginPts && videoPts <= shapes.mEndPts) {
                if (drawFields.beginPts == 0) {
                    drawFields.beginPts = shapes.mBeginPts;
                }
                drawFields.endPts = shapes.mEndPts;
                filterShapesInfoWithStrategy(videoPts, drawFields, existCoordSet, saveImageIds, shapes);
            }
        }

        // Runs even when no image shape was kept, so unused textures are freed. Because this
        // allocates and frees textures, mergeMaskShapeInfo must run on the thread the texture
        // methods require.
        updateTextures(saveImageIds);

        mStatisticsInfo.handleDrawFiledNum(existCoordSet.size());
        mStatisticsInfo.cycleLog(videoPts);

        return drawFields;
    }

    /**
     * 释放已经申请的Texture资源，该方法需要在渲染线程调用
     *
     * @param picId 图片的Id
     */
    private void releaseTextureCache(int picId) {
        // Dropping the entry moves every later id one position earlier in getTexIndex.
        RenderMosaicInfo.RenderMosaicImageTarget target = mMosaicTextureInfo.get(picId);
        if (target != null) {
            YCLog.info(TAG, "release texture info, picture id: " + picId + ", texture id: " + target.getTextureId() + ", hash: " + target.hashCode());
            target.releaseTexture();
            mMosaicTextureInfo.remove(picId);
        }
    }

    /**
     * 分配Texture的资源，该方法需要在渲染线程中被调用。
     *
     * @param picId 图片id
     * @param image 图片裸数据
     */
    private void allocateTextureCache(int picId, HYRMaskShapes.MaskImage image) {
        if (picId == -1) {
            YCLog.error(TAG, "allocate texture failed, invalid picture id. image info: " + image);
            return;
        }

        if (image == null || !image.isValid()) {
            YCLog.error(TAG, "allocate texture failed, invalid image. picture id: " + picId + ", info: " + image);
            return;
        }

        // A picture's texture is allocated once and kept until released.
        if (mMosaicTextureInfo.containsKey(picId)) {
            YCLog.warn(TAG, "allocate texture failed, it had been allocated. picture id: " + picId + ", mosaic texture info size: " + mMosaicTextureInfo.size());
            return;
        }

        // Limit on live textures; updateTextures releases first, so freed slots count here.
        if (mMosaicTextureInfo.size() >= kMaxMosaicImageNum) {
            YCLog.error(TAG, "allocate texture failed, it can't allocate texture to picture id: " + picId
                    + ", texture info size: " + mMosaicTextureInfo.size() + ", exceeding the maximum value： " + kMaxMosaicImageNum);
            return;
        }
        RenderMosaicInfo.RenderMosaicImageTarget target = new RenderMosaicInfo.RenderMosaicImageTarget(image.mWidth, image.mHeight, image.mData);
        mMosaicTextureInfo.put(picId, target);
        YCLog.info(TAG, "allocate texture info succ, picture id: " + picId + ", texture id: " + target.getTextureId() + ", hash: " + target.hashCode());
    }

    private void updateTextures(Set<Integer> imagePicIds) {
        // keySet is a live view of the texture map, so the copy and the removeAll that reads it
        // both run before any release changes the map.
        Set<Integer> saveImageIdBeforeList = mMosaicTextureInfo.keySet();
        Set<Integer> needReleaseImageIds = new HashSet<>(saveImageIdBeforeList);
        Set<Integer> needAllocateImageIds = new HashSet<>(imagePicIds);
        // E.g. textures {1,2} and this call's pictures {2,3} give release {1} and allocate {3}.
        needReleaseImageIds.removeAll(imagePicIds);
        needAllocateImageIds.removeAll(saveImageIdBeforeList);

        // 释放纹理，释放后该加到纹理对应的Image数组更新
        for (int imageId : needReleaseImageIds) {
            // Released before allocating so the cap in allocateTextureCache sees the freed slots;
            // with textures {1,2,3} and pictures {4}, the reverse order would refuse 4.
            releaseTextureCache(imageId);
        }

        // 申请缓存
        for (int imageId : needAllocateImageIds) {
            // Ids come from determinePicId, which only returns cached ids, so this lookup finds an
            // image.
            allocateTextureCache(imageId, mImageCacheInfo.get(imageId));
        }
    }

    private int[] getTextureId(){
        // Null rather than an empty array when no texture exists; generateMosaicRenderInfo passes
        // that on unchanged.
        if (mMosaicTextureInfo.isEmpty()) {
            return null;
        }
        int[] textureId = new int[mMosaicTextureInfo.size()];
        int index = 0;
        // Filled in insertion order, so position i matches the index getTexIndex returns.
        for (Map.Entry<Integer, RenderMosaicInfo.RenderMosaicImageTarget> target : mMosaicTextureInfo.entrySet()) {
            textureId[index] = target.getValue().getTextureId();
            index++;
        }
        return  textureId;
    }
}
