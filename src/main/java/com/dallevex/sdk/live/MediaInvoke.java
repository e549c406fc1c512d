package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.Map;

/**
 * Builds MediaInvokeEvent values, each a numeric event type plus a marshalled payload. Every
 * factory returns null when marshalling throws, so callers must check for null before using the
 * result.
 */
public class MediaInvoke
{
    /**
     * Payload for event 101. The layout is the int type followed by the 64-bit view context.
     */
    public static class MIEAddView extends HPMarshaller{
        public final int evtType;
        public long viewCtx;

        public MIEAddView(final long _viewCtx) {
            evtType = 101;
            viewCtx = _viewCtx;
        }

        /**
         * Push order is the wire layout: reordering or adding pushes changes the bytes the
         * receiver reads.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(viewCtx);
            return super.marshall();
        }
    }

    /**
     * Result of every factory. Events that carry no payload keep the default one-byte data array
     * rather than null, so data is never null on a returned event.
     */
    public static class MediaInvokeEvent{
        public int evtType = 0;
        /**
         * One-byte placeholder. Events built without a marshaller send this unchanged.
         */
        public byte[] data = new byte[1];

        public MediaInvokeEvent(){}
    }

    /**
     * Payload for event 301. The layout is the int type, then the 64-bit render frame buffer
     * context.
     */
    public static class MIEAddRenderFrameBuffer extends HPMarshaller{
        public final int evtType;
        public long renderFrameBufferCtx;
        public MIEAddRenderFrameBuffer(final long _renderFrameBufferCtx){
            evtType = 301;
            renderFrameBufferCtx = _renderFrameBufferCtx;
        }
        public byte[] marshall(){
            pushInt(evtType);
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }

    /**
     * Payload for event 341. Its layout is the same as event 301; only the type value differs, so
     * the receiver tells them apart by the leading int alone.
     */
    public static class MIEAddOBRenderFrameBuffer extends HPMarshaller{
        public final int evtType;
        public long renderFrameBufferCtx;
        public MIEAddOBRenderFrameBuffer(final long _renderFrameBufferCtx){
            evtType = 341;
            renderFrameBufferCtx = _renderFrameBufferCtx;
        }
        public byte[] marshall(){
            pushInt(evtType);
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }

    /**
     * Payload for event 343. The layout is the int type, then playerId, streamId and the decoder
     * buffer context, each 64 bits.
     */
    public static class MIEAddOBDecoderBufferContext extends HPMarshaller{
        public final int evtType;
        public long obDecoderBufferCtx;
        public long playerId;
        public long streamId;
        /**
         * Argument order is playerId, streamId, context, which matches the push order in
         * marshall().
         */
        public MIEAddOBDecoderBufferContext(final long _playerId,final long _streamId,final long _obDecoderBufferCtx){
            evtType = 343;
            playerId = _playerId;
            streamId = _streamId;
            obDecoderBufferCtx = _obDecoderBufferCtx;
        }
        /**
         * The leading type plus three 64-bit values gives a 28-byte body before any framing the
         * superclass adds.
         */
        public byte[] marshall(){
            pushInt(evtType);
            pushInt64(playerId);
            pushInt64(streamId);
            pushInt64(obDecoderBufferCtx);
            return super.marshall();
        }
    }

    /**
     * Payload for event 21. The layout is the int type, the 64-bit sid, then the int state.
     */
    public static class MIEAPStateNotify extends HPMarshaller{
        public final int evtType;
        public long sid;
        public int state;

        public MIEAPStateNotify(final long _sid, final int _state)
        {
            evtType = 21;
            sid = _sid;
            state = _state;
        }

        public byte[] marshall()
        {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(state);
            return super.marshall();
        }
    }

    /**
     * Payload for event 581. The layout is the int type, the 64-bit streamId, the int
     * mosaicResult, then dtsType, curDts and reqKey as 64-bit values.
     */
    public static class MIEMosaicVideoStatics extends HPMarshaller{
        public final int evtType;
        public final long streamId;
        public final int mosaicResult;
        /**
         * Pushed as 64 bits even though it is named a type. Narrowing it to int would shift every
         * later field on the wire.
         */
        public final long dtsType;
        public final long curDts;
        public final long reqKey;
        public MIEMosaicVideoStatics(final long streamId, final int mosaicResult, final long dtsType, final long curDts, final long reqKey){
            evtType = 581;
            this.streamId = streamId;
            this.mosaicResult = mosaicResult;
            this.dtsType = dtsType;
            this.curDts = curDts;
            this.reqKey = reqKey;
        }
        /**
         * The mixed int and 64-bit order must match the receiver exactly. For example, swapping
         * mosaicResult and dtsType would misalign curDts and reqKey.
         */
        public byte[] marshall(){
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(mosaicResult);
            pushInt64(dtsType);
            pushInt64(curDts);
            pushInt64(reqKey);
            return super.marshall();
        }
    }

    /**
     * Payload for event 324: the int type followed by the map, with Byte keys and Integer values.
     */
    public static class MIESetExtraMetaData extends HPMarshaller{
        public final int evtType;
        public Map<Byte,Integer> metaDatas = null;

        public MIESetExtraMetaData(final Map<Byte,Integer> _metaDatas)
        {
            evtType = 324;
            metaDatas = _metaDatas;
        }

        public byte[] marshall()
        {
            pushInt(evtType);
            // The Integer class tells pushMap how to write each value.
            pushMap(metaDatas, Integer.class);
            return super.marshall();
        }
    }

    /**
     * Payload for event 511. Here the int paramsType precedes the 64-bit streamId, the reverse of
     * the constructor argument order.
     */
    public static class MIEGetRecordParams extends HPMarshaller{
        public final int evtType;
        public int paramsType;
        public long streamId;

        public MIEGetRecordParams(final long _streamId, final int _paramsType) {
            evtType = 511;
            paramsType = _paramsType;
            streamId = _streamId;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(paramsType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 532. The type field is named extType here but fills the same leading slot
     * as evtType in the other payloads.
     */
    public static class MIECheckCanUseP2p extends HPMarshaller{
        public final int extType;
        public long anchorUid;

        public MIECheckCanUseP2p(final long _anchorUid){
            extType = 532;
            anchorUid = _anchorUid;
        }

        public byte[] marshall()
        {
            pushInt(extType);
            pushInt64(anchorUid);
            return super.marshall();
        }
    }

    /**
     * The evtType set on the wrapper must equal the type the marshaller writes first. Both are
     * hard-coded, so changing one requires changing the other.
     */
    public static MediaInvokeEvent APStateNotify(long sid, int state)
    {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEAPStateNotify(sid, state);
        invokeEvent.evtType = 21;

        try {
            // Each call takes a 4096-byte buffer from the shared pool. The bytes are read out
            // before freeBuffer returns the buffer to the pool.
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            // The marshalled bytes are stored on the event before the buffer is released. Reading
            // them after freeBuffer would depend on whether HPmarshall copied them.
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 0x1AF (431) has no payload; data stays the one-byte placeholder.
     */
    public static MediaInvokeEvent ConnectMic(){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 0x1AF;
        return invokeEvent;
    }

    /**
     * Event 0x1B0 (432) is the payload-free counterpart of ConnectMic.
     */
    public static MediaInvokeEvent DisConnectMic(){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 0x1B0;
        return invokeEvent;
    }

    /**
     * Wraps MIEGetRecordParams. The parameter order here is streamId, paramsType, which matches
     * that constructor.
     */
    public static MediaInvokeEvent GetRecordParams(long streamId, int paramsType)
    {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEGetRecordParams(streamId,paramsType);
        invokeEvent.evtType = 511;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * The videoDecodeKey argument is stored in the payload as reqKey.
     */
    public static MediaInvokeEvent MosaicVideoStatics(long streamId, int mosaicRecordResult, long dtsType, long curDts, long videoDecodeKey)
    {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller myEventInfo = new MIEMosaicVideoStatics(streamId, mosaicRecordResult, dtsType, curDts, videoDecodeKey);
        invokeEvent.evtType = 581;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = myEventInfo.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * The map is passed through as given and is written only when marshalled inside this call.
     */
    public static MediaInvokeEvent SetExtraMetaData(Map<Byte,Integer> extraMetaDatas)
    {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIESetExtraMetaData(extraMetaDatas);
        invokeEvent.evtType = 324;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 504. The taskId and the byte array are both handed to MIEDownloadGetState.
     */
    public static MediaInvokeEvent getDownloadState(long taskId, byte[] obj)
    {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEDownloadGetState(taskId,obj);
        invokeEvent.evtType = 504;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 505, which follows the same pattern as getDownloadState.
     */
    public static MediaInvokeEvent getDownloadSchedule(long taskId, byte[] obj)
    {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEDownloadGetSchedule(taskId,obj);
        invokeEvent.evtType = 505;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 503, using the same taskId and byte array shape as the other download events.
     */
    public static MediaInvokeEvent deleteDownload(long taskId, byte[] obj)
    {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEDeleteDownload(taskId,obj);
        invokeEvent.evtType = 503;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 301 carries a render frame buffer context.
     */
    public static MediaInvokeEvent addRenderFrameBufferInfo(final long _renderFrameBufferCtx){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEAddRenderFrameBuffer(_renderFrameBufferCtx);
        invokeEvent. evtType = 301;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();

        }catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" +invokeEvent.evtType);
            invokeEvent =null;
        }

        return invokeEvent;

    }

    /**
     * Event 341, the counterpart of event 301 built with the OB marshaller.
     */
    public static MediaInvokeEvent addOBRenderFrameBufferInfo(final long _renderFrameBufferCtx){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEAddOBRenderFrameBuffer(_renderFrameBufferCtx);
        invokeEvent. evtType = 341;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();

        }catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" +invokeEvent.evtType);
            invokeEvent =null;
        }

        return invokeEvent;

    }

    /**
     * Event 343. The three 64-bit arguments keep their order through to the wire.
     */
    public static MediaInvokeEvent addOBDecoderBufferContext(final long _playerId,final long _streamId,final long _obDecoderBufferCtx) {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEAddOBDecoderBufferContext(_playerId,_streamId,_obDecoderBufferCtx);
        invokeEvent.evtType = 343;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" +  invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 101 registers a view context.
     */
    public static MediaInvokeEvent addVideoViewInfo(final long _viewCtx){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller myEventInfo = new MIEAddView(_viewCtx);
        invokeEvent. evtType = 101;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = myEventInfo.HPmarshall(mb);
            mb.freeBuffer();

        }catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" +invokeEvent.evtType);
            invokeEvent = null;
        }

        return invokeEvent;
    }

    /**
     * Event 5 carries the main sid and the sub sid, in that order.
     */
    public static MediaInvokeEvent changeSubChannelInfo(final long _mainSid, final long _subSid){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller myEventInfo = new MIEChangeSubChannel(_mainSid, _subSid);
        invokeEvent. evtType = 5;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = myEventInfo.HPmarshall(mb);
            mb.freeBuffer();

        }
        catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }
    /**
     * Event 209 carries the rate and the smooth-switch flag.
     */
    public static MediaInvokeEvent changeCodeRateInfo(final int _rate, final int _smoothSwitch){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIEChangeCodeRate(_rate, _smoothSwitch);
        invokeEvent. evtType = 209;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();

        }
        catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 9 carries a uid.
     */
    public static MediaInvokeEvent closeMicphoneInfo(final long _uid){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIECloseMicrophone(_uid);
        invokeEvent. evtType = 9;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 410. The marshaller is built from no arguments, so the payload holds only what
     * MIEGetActuallyFps writes.
     */
    public static MediaInvokeEvent getActuallyFps(){
        HPMarshaller checker = new MIEGetActuallyFps();
        MediaInvokeEvent invokeEvent =new MediaInvokeEvent();
        invokeEvent.evtType = 410;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }


    /**
     * Event 0x199 (409) is sent with no payload. getActuallyBitrate uses the same type number 409
     * but marshals a payload, so the receiver sees two shapes for one type.
     */
    public static MediaInvokeEvent getActuallyBitrateInfo(){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 0x199;
        return invokeEvent;
    }

    /**
     * Event 409, with a payload built by MIEGetActuallyBitrate.
     */
    public static MediaInvokeEvent getActuallyBitrate(){
        HPMarshaller checker = new MIEGetActuallyBitrate();
        MediaInvokeEvent invokeEvent =new MediaInvokeEvent();
        invokeEvent.evtType = 409;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 459. On failure the log also records the uid, labelled streamId.
     */
    public static MediaInvokeEvent forceKeyFrame(final long _uid){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIEForceKeyFrame(_uid);
        invokeEvent.evtType = 459;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType + " streamId:" + _uid);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 462. The whole request object is handed to the marshaller.
     */
    public static MediaInvokeEvent cloudStreamTaskModify(HYConstant.CloudStreamTaskModifyReq req){
        MediaInvokeEvent invokeEvent =new MediaInvokeEvent();
        HPMarshaller checker = new MIECloudStreamTaskReq(req);
        invokeEvent.evtType = 462;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();

        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;

    }

    /**
     * Event 1 carries the app id, log type, the signal and monitor info, the SDK version string
     * and the extra string. If the marshalled content is larger than the initial 4096 bytes,
     * whether that fits depends on MshBuffer.
     */
    public static MediaInvokeEvent createInfo(final int _appID, final int _logType, HYConstant.SignalClientInfo signalInfo, HYConstant.MonitorReportInfo monitorInfo, final String _liveSdkVersion, final String _extra){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIECreate(_appID, _logType, signalInfo, monitorInfo, _liveSdkVersion, _extra);
        invokeEvent.evtType = 1;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 17 carries one int diagnosis type.
     */
    public static MediaInvokeEvent diagnoseAudioIssueInfo(final int type){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIEAudioDiagnose(type);
        invokeEvent. evtType = 17;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 306 carries the config type and config value.
     */
    public static MediaInvokeEvent getCommonConfigInfo(final int configType, final int configValue){
        HPMarshaller checker = new MIEGetCommonConfig(configType,configValue);
        MediaInvokeEvent invokeEvent =new MediaInvokeEvent();
        invokeEvent.evtType = 306;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 437. It mixes three 64-bit values with a double mean.
     */
    public static MediaInvokeEvent coefficientOfVariationOfRenderIntervalEvent(final long _streamId, final long _ovThreshold, final long _rmsd, final double _mean){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIECoefficientOfVariationOfRenderIntervalEvent(_streamId,_ovThreshold,_rmsd,_mean);
        invokeEvent.evtType = 437;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 214. The five arguments keep their order into MIEGetAutoStaticsData.
     */
    public static MediaInvokeEvent getAutoStaticsData(final int configType, final long streamId, final int eventCacheMaxNum, final int eventSamplePeriod, final int eventFlag){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIEGetAutoStaticsData(configType,streamId,eventCacheMaxNum,eventSamplePeriod, eventFlag);
        invokeEvent.evtType = 214;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Event 104 carries the streamId and the view context, in that order.
     */
    public static MediaInvokeEvent closeVideoStreamInfo(final long streamId,final long viewCtx){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIECloseStream(streamId,viewCtx);
        invokeEvent.evtType = 104;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }
    /**
     * Event 532 carries the anchor uid.
     */
    public static MediaInvokeEvent checkCanUseP2p(final long anchorUid){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIECheckCanUseP2p(anchorUid);
        invokeEvent.evtType = 532;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }
}
