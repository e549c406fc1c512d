/*
 * Decodes GIF data from an asset, a byte array or a stream into an AnimationDrawable with one
 * BitmapDrawable frame per image block. readStream parses the header and logical screen descriptor
 * into GlobalArgs, then readContents walks the blocks in order. Each graphic control extension
 * overwrites a LocalArgs that applies to every later image until the next one. Each image is
 * LZW-decoded by readPX, drawn over a bitmap built from the running canvas lastBitmap, and its
 * disposal method decides what lastBitmap holds for the next frame. Any IOException is logged and
 * makes the whole decode return null.
 */
package com.duowan.ark.ui.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.duowan.ark.util.KLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable {

    /**
     * Dictionary capacity for LZW: 4096 entries is the count reachable with 12-bit codes, and it
     * sizes the prefix, suffix and pixel stack arrays in readPX.
     */
    private static final int MaxStackSize = 4096;

    /**
     * Returns null when the asset cannot be opened or the data does not decode.
     */
    public static AnimationDrawable createFromAssets(Resources res, String file) {
        AnimationDrawable drawable = null;

        try {
            InputStream stream = res.getAssets().open(file);
            drawable = createFromStream(res, stream);
            // If close() throws, the decoded drawable is still returned, because drawable was
            // assigned before close was called.
            stream.close();
        }
        catch(IOException e) {
            KLog.error(file,e);
        }

        return drawable;
    }

    public static AnimationDrawable createFromByte(Resources res, byte[] content) {
        return readByte(res, content);
    }

    /**
     * The stream is read but not closed here, so the caller keeps ownership of it.
     */
    public static AnimationDrawable createFromStream(Resources res, InputStream stream) {
        return readStream(res, stream);
    }

    private static AnimationDrawable readByte(Resources res, byte[] content) {
        ByteArrayInputStream stream = new ByteArrayInputStream(content);
        AnimationDrawable drawable = readStream(res, stream);

        try {
            stream.close();
        }
        catch(IOException e) {
            KLog.error(stream,e);
        }

        return drawable;
    }

    /**
     * Returns null for a null stream, a missing "GIF" signature, invalid screen dimensions, or any
     * IOException raised while reading blocks, including the frame-bounds and missing-color-table
     * checks in readImage.
     */
    private static AnimationDrawable readStream(Resources res, InputStream stream) {

        if(stream == null) {
            return null;
        }

        try {
            GlobalArgs globalArgs = readHeader(stream);

            if(globalArgs == null) {
                return null;
            }

            return readContents(res, stream, globalArgs);
        }
        catch(IOException e) {
            KLog.error(stream,e);
        }

        return null;
    }

    private static GlobalArgs readHeader(InputStream stream) throws IOException {

        /////////////////////////////////////////////////
        // header '47 49 46 38 39 61' or '47 49 46 38 37 61'
        // value = "GIF"
        /////////////////////////////////////////////////

        String value = "";

        // read() returns -1 at end of stream, which the char cast turns into a non-letter, so a
        // truncated stream fails the signature check below; only the first three bytes are
        // checked, so both version strings pass.
        for(int i = 0; i < 6; i++) {
            value += (char) stream.read();
        }

        // value must start with "GIF"
        if(!value.startsWith("GIF")) {
            return null;
        }

        /////////////////////////////////////////////////
        // Logical Screen Descriptor 
        /////////////////////////////////////////////////

        GlobalArgs globalArgs = new GlobalArgs();
        globalArgs.size[0] = readShort(stream);
        globalArgs.size[1] = readShort(stream);

        // Rejects zero or negative sizes (a readShort at end of stream gives -1) and areas that
        // overflow int, because width times height sizes the pixel arrays. For example, 65535 by
        // 65535 is about 4.29e9, which is above Integer.MAX_VALUE.
        if(globalArgs.size[0] <= 0 || globalArgs.size[1] <= 0
                || (long) globalArgs.size[0] * globalArgs.size[1] > Integer.MAX_VALUE) {
            return null;
        }

        // Left-padding to 8 characters makes charAt(0) the top bit; for example, 0xF7 becomes
        // "11110111", giving a global table with size bits "111".
        value = Integer.toBinaryString(stream.read() & 0xFF);

        while(value.length() < 8) {
            value = "0" + value;
        }

        // value[0]      : global colors
        // value[1 ~ 3]  : color resolution
        // value[4]      : sort flag
        // value[5 ~ 7]  : global colors size

        boolean global = (value.charAt(0) == '1');
        int size = Integer.valueOf(value.substring(5), 2);
        globalArgs.backgroundColorIndex = stream.read(); // background color index

        stream.skip(1); // aspect ratio

        if(global) {
            // 2 << size gives 2^(size+1) entries, so size 7 means 256 colors and size 0 means 2.
            globalArgs.colorTable = readColorTable(stream, 2 << size);
        }

        return globalArgs;
    }

    private static int[] readColorTable(InputStream stream, int size) throws IOException {
        int[] colorTable = new int[size];

        // Each RGB triple becomes an opaque ARGB int; bytes 12 34 56 give 0xFF123456. Because
        // every table color has full alpha, only the transparent entry set later can equal 0.
        for(int i = 0; i < size; i++) {
            colorTable[i] = 0xFF000000 
                | (stream.read() & 0xFF) << 16
                | (stream.read() & 0xFF) << 8 
                | (stream.read() & 0xFF);
        }

        return colorTable;
    }

    private static AnimationDrawable readContents(Resources res, InputStream stream, GlobalArgs globalArgs) throws IOException {
        AnimationDrawable drawable = new AnimationDrawable();
        LocalArgs argsLocal = new LocalArgs();
        // lastBitmap is the running canvas at logical screen size that every frame is composed
        // onto, and argsLocal is shared by all images that follow a graphic control extension.
        Bitmap lastBitmap = Bitmap.createBitmap(globalArgs.size[0], globalArgs.size[1], Bitmap.Config.ARGB_4444);
        endWhile:
            while(true) {
                // One introducer byte is read per pass. A stray 0x00 is skipped, 0x21 starts an
                // extension and 0x2C an image; any other value, including the trailer 0x3B and -1
                // at end of stream, ends the loop.
                switch(stream.read()) {
                    case 0x00: // block terminator
                        break;

                    case 0x21: // extension
                    {
                        // 21      : extension
                        // f9      : graphic control
                        // 00 00   : delay
                        // 00      : transparent color index
                        // 00      : end

                        switch(stream.read()) {
                            case 0xF9: // graphic control
                                readGraphicControlExt(stream, argsLocal);
                                break;

                            default: // uninteresting extensions
                                skipBlock(stream);
                                break;
                        }
                        break;
                    }

                    case 0x2C: // image
                        readImage(res, stream, globalArgs, argsLocal, lastBitmap, drawable );
                        // Consumes whatever data sub-blocks readPX left unread, up to the
                        // zero-length terminator, so the next read lands on a block introducer.
                        skipBlock(stream);
                        break;

                    default:   // terminator
                        break endWhile;
                }
            }
        return drawable;
    }

    private static void readGraphicControlExt(InputStream stream, LocalArgs argsLocal) throws IOException {
        // The layout is assumed to be fixed, so the size byte is skipped rather than used.
        stream.skip(1); // block size

        String value = Integer.toBinaryString(stream.read() & 0xFF);

        while(value.length() < 8) {
            value = "0" + value;
        }

        // value[0 ~ 2] : reserved
        // value[3 ~ 5] : disposal method
        // value[6]     : user input
        // value[7]     : transparency

        int dispose = Integer.valueOf(value.substring(3, 6), 2);
        boolean transparency = (value.charAt(7) == '1');
        // GIF delays count hundredths of a second, so a stored 10 becomes 100 ms.
        int delay = readShort(stream) * 10; // delay msec
        int transparentIndex = stream.read(); // transparent color index

        argsLocal.dispose = dispose;
        argsLocal.transparency = transparency;
        argsLocal.delay = delay;
        argsLocal.transparentIndex = transparentIndex;

        stream.skip(1); // end
    }

    private static void readImage(Resources res, InputStream stream, GlobalArgs globalArgs, 
            LocalArgs argsLocal, Bitmap lastBitmap, AnimationDrawable drawable ) throws IOException {
        int[]  currentColorTable;
        int[]  globalSize = globalArgs.size;
        // globalBitmap becomes this frame's image. globalColorMapImagePixle holds the canvas
        // pixels, which show through wherever the frame's color is 0.
        Bitmap globalBitmap = Bitmap.createBitmap(lastBitmap);
        int[] globalColorMapImagePixle = new int[globalSize[0] * globalSize[1]];

        globalBitmap.getPixels(globalColorMapImagePixle, 0, globalSize[0], 0, 0, globalSize[0], globalSize[1]);

        /////////////////////////////////////////////////
        // Image Descriptor
        /////////////////////////////////////////////////

        //  00 00 : frame x
        //  00 00 : frame y
        //  00 00 : frame width
        //  00 00 : frame height
        //  f8    : color

        int frame_x      = readShort(stream);
        int frame_y      = readShort(stream);
        int frame_width  = readShort(stream);
        int frame_height = readShort(stream);

        // The frame must lie inside the logical screen, which also keeps the pixel indexing below
        // in range. For example, on a 100-wide screen, x 90 with width 20 reaches 110 and is
        // rejected, aborting the whole decode.
        if(frame_x < 0 || frame_y < 0 || frame_width < 0 || frame_height < 0
                || frame_x + frame_width > globalSize[0]
                || frame_y + frame_height > globalSize[1]) {
            throw new IOException("frame outside of logical screen");
        }

        String value = Integer.toBinaryString(stream.read() & 0xFF);

        while(value.length() < 8) {
            value = "0" + value;
        }

        // value[0]     : local color table
        // value[1]     : interlace
        // value[2]     : color order
        // value[3 ~ 4] : reserved
        // value[5 ~ 7] : color table size

        boolean local      = (value.charAt(0) == '1');
        boolean infilcate  = (value.charAt(1) == '1');
        // For example, 0x87 gives "10000111": a local table of 2 << 7 = 256 entries, not
        // interlaced.
        int     size       = Integer.valueOf(value.substring(5), 2);

        /////////////////////////////////////////////////
        // Local Color Table
        /////////////////////////////////////////////////

        if(local) {
            currentColorTable = readColorTable(stream, 2 << size);
        }
        else {
            if(globalArgs.colorTable == null) {
                throw new IOException("missing color table");
            }
            // Cloned so that blanking the transparent entry below does not change the shared
            // global table for later frames.
            currentColorTable = globalArgs.colorTable.clone();
        }

        if(argsLocal.transparency && argsLocal.transparentIndex >= 0
                && argsLocal.transparentIndex < currentColorTable.length) {
            // Zero marks the transparent entry; the pixel loop treats 0 as "keep the canvas
            // pixel".
            currentColorTable[argsLocal.transparentIndex] = 0;
        }

        /////////////////////////////////////////////////
        // Table Based Image Data
        /////////////////////////////////////////////////

        int px_length = frame_width * frame_height;
        byte[] images = readPX(stream, px_length);
        int[]  pixels = new int[px_length];
        // Interlace state: select is the row step, index counts passes after the first, and y is
        // the next destination row.
        int    select = 8;
        int    index  = 0;
        int    y      = 0;

        for(int i = 0; i < frame_height; i++) {
            int line;

            if(infilcate) {

                // interlaced rows: pass 1 every 8th from 0, pass 2 every 8th from 4,
                // pass 3 every 4th from 2, pass 4 every 2nd from 1
                while(y >= frame_height && index < 3) {
                    // When y runs past the frame, move to the next pass; the loop skips passes
                    // that start below the last row. For height 3 the rows come out as 0, then 2
                    // (pass 3), then 1 (pass 4).
                    switch(++index) {
                        case 1:
                            y = 4;
                            break;

                        case 2:
                            select = 4;
                            y = 2;
                            break;

                        case 3:
                            select = 2;
                            y = 1;
                            break;

                        default:
                            break;
                    }
                }

                line = y;
                y += select;
            }
            else {
                line = i;
            }

            for(int x = 0; x < frame_width; x++) { 
                // The source row is i, the order in the data stream, while the destination row is
                // line, which undoes interlacing.
                int colorIndex = images[i * frame_width + x] & 0xFF;
                // An index beyond the table yields 0 and so also falls back to the canvas pixel.
                int value2 = colorIndex < currentColorTable.length ? currentColorTable[colorIndex] : 0;

                if(value2 == 0) {
                    value2 = globalColorMapImagePixle[x + frame_x + (line + frame_y) * globalSize[0]];
                }

                pixels[x + line * frame_width] = value2;
            }
        }

        try {
            // On an index error the frame is still added, just without this frame's pixels.
            globalBitmap.setPixels(pixels, 0, frame_width, frame_x, frame_y, frame_width, frame_height);
        } catch (ArrayIndexOutOfBoundsException e) {
            KLog.error(globalBitmap, "e:%s|length:%s|width:%s|height:%s", e,px_length, frame_width, frame_height);
        }

        BitmapDrawable bitmapDrawable = new BitmapDrawable(res, globalBitmap);
        // The delay comes from the latest graphic control extension, or 0 if none has been read.
        drawable.addFrame(bitmapDrawable, argsLocal.delay);
        

        // Disposal 2 fills the frame's rectangle of lastBitmap with the background color (0 if its
        // index is out of range or it is the transparent entry). Disposal 3 leaves lastBitmap as
        // it was before this frame. Any other value copies the finished frame into lastBitmap so
        // it stays under the next frame.
        switch(argsLocal.dispose) {
            case 2:
            {
                int[] tempImagePixels = new int[px_length];
                int backgroundIndex = globalArgs.backgroundColorIndex;
                int backgroundColor = (backgroundIndex >= 0 && backgroundIndex < currentColorTable.length)
                        ? currentColorTable[backgroundIndex] : 0;

                for(int i = 0; i < tempImagePixels.length; i++) {
                    tempImagePixels[i] = backgroundColor;
                }

                try {
                    lastBitmap.setPixels(tempImagePixels, 0, frame_width, frame_x, frame_y, frame_width, frame_height);
                } catch (ArrayIndexOutOfBoundsException e) {
                    KLog.error(globalBitmap, "e:%s|length:%s|width:%s|height:%s", e,px_length, frame_width, frame_height);
                }
                break;
            }

            case 3:
            {
                break;
            }

            default:
            {
                // Re-reads the composed frame into the shared array and writes the whole canvas to
                // lastBitmap.
                globalBitmap.getPixels(globalColorMapImagePixle, 0, globalSize[0], 0, 0, globalSize[0], globalSize[1]);
                lastBitmap.setPixels(globalColorMapImagePixle, 0, globalSize[0], 0, 0, globalSize[0], globalSize[1]);
                break;
            }
        }
    }

    // LZW decoding of the image data
    private static byte[] readPX(InputStream stream, int size) throws IOException {
        byte[]      pixels                       = new byte[size];
        // tempPixels holds each code's prefix code, colorList its last pixel byte, and pixelStack
        // the pixels of an expanded code, which come out in reverse.
        short[]     tempPixels                   = new short[MaxStackSize];
        byte[]      colorList                    = new byte[MaxStackSize];
        byte[]      pixelStack                   = new byte[MaxStackSize + 1];
        int         dataSize                     = stream.read();

        // LZW codes are at most 12 bits wide (MaxStackSize entries)
        if(dataSize < 0 || dataSize > 11) {
            throw new IOException("invalid LZW minimum code size: " + dataSize);
        }

        // For example, dataSize 8 gives clear code 256, end code 257, first free entry 258, and
        // 9-bit codes with mask 0x1FF.
        int         clearCode                    = (1 << dataSize);
        int         endOfInformation             = clearCode + 1;
        int         availableNext                = clearCode + 2;
        int         codeSizeNext                 = dataSize + 1;
        int         codeMaskNext                 = (1 << codeSizeNext) - 1;
        int         codeSize                     = 0;

        // Codes below clearCode are roots that stand for one pixel value and have no prefix.
        for(int i = 0; i < clearCode; i++) {
            tempPixels[i] = 0;
            colorList[i]  = (byte) i;
        }

        byte[]      blockBuffer                  = new byte[1];
        int         length                       = codeSizeNext;
        int         available                    = availableNext;
        int         codeMask                     = codeMaskNext;
        int         i                            = 0;
        int         top                          = 0;
        int         datum                        = 0;
        int         blockSize                    = 0;
        int         bits                         = 0;
        int         index                        = -1;
        int         first                        = 0;
        int         n1                           = 0;

        // Each pass emits one pixel. While the stack is empty, codes are read and expanded onto
        // it; then one pixel is popped.
        while(i < size) {
            if(top == 0) {
                // datum buffers codeSize bits, lowest first, one byte at a time from the current
                // sub-block, and a new sub-block is read when this one is used up. At 9-bit width,
                // two bytes give 16 bits, which leaves 7 after one code.
                if(codeSize < length) {
                    if(blockSize == 0) {

                        blockBuffer = readBlock(stream);
                        
                        // An empty block, from the terminator or end of stream, stops decoding;
                        // the pixels left over are zero-filled below.
                        if((blockSize = blockBuffer.length) <= 0 ) {
                            break;
                        }

                        bits = 0;
                    }

                    datum    += (blockBuffer[bits]  & 0xFF ) << codeSize;
                    codeSize += 8;
                    bits++;
                    blockSize--;
                    continue;
                }

                int code   = datum & codeMask;
                datum    >>= length;
                codeSize  -= length;

                // A code above available cannot be expanded, and the end code ends the data; both
                // stop decoding.
                if(code > available || code == endOfInformation) {
                    break;
                }

                // Clear restores the starting width and dictionary size; index -1 marks the next
                // code as the first after a clear.
                if(code == clearCode) {
                    length            = codeSizeNext;
                    available         = availableNext;
                    codeMask          = codeMaskNext;
                    index             = -1;
                    continue;
                }

                // The first code after a clear is emitted as is, and no dictionary entry is added.
                if(index == -1) {
                    pixelStack[top++]  = colorList[code];
                    first              = code;
                    index              = first;
                    continue;
                }

                int inCode = code;

                // A code equal to available is not in the dictionary yet; its string is the
                // previous string plus that string's first pixel, so first is pushed and the
                // previous code is expanded.
                if(code == available) {
                    pixelStack[top++]  = (byte) first;
                    code               = index;
                }

                // Walks the prefix chain, pushing each suffix, until a root code remains.
                while(code > clearCode) {
                    pixelStack[top++]  = colorList[code];
                    code               = tempPixels[code];
                }

                first               = colorList[code] & 0xFF; 

                // Once 4096 entries exist, decoding stops and the remaining pixels are
                // zero-filled.
                if(available >= MaxStackSize) {
                    break;
                }

                // The new entry is the previous code followed by the first pixel of the current
                // string.
                pixelStack[top++]       = (byte) first;
                tempPixels[available]   = (short) index;
                colorList[available]    = (byte) first;
                available++;

                // Width grows when available reaches the next power of two. At 9 bits, available
                // 512 gives length 10 and mask 511 + 512 = 1023. The MaxStackSize test keeps codes
                // at 12 bits or fewer.
                if((available & codeMask) == 0 && available < MaxStackSize) {
                    length++;
                    codeMask += available;
                }

                index               = inCode;
            }

            // Pops one pixel; the stack's last-in order turns the reversed chain back into pixel
            // order.
            top--;
            pixels[n1++] = pixelStack[top];
            i++;
        }

        // Pixels left undecoded because the data ended early are filled with index 0.
        while(n1 < size) {
            pixels[n1++] = 0;  
        }
        return pixels;
    }

    /**
     * Stops at the first empty sub-block, which is the zero-length terminator or end of stream.
     */
    private static void skipBlock(InputStream stream) throws IOException {
        while(readBlock(stream).length != 0) ;
    }

    /**
     * Reads one length-prefixed sub-block. At end of stream it returns an empty array; if the data
     * ends mid-block, the buffer keeps its full length with zeros at the end.
     */
    private static byte[] readBlock(InputStream stream) throws IOException {
        int count = stream.read();
        int pos = 0;

        if(count < 0) {
            return new byte[0];
        }

        byte[] buffer = new byte[count];

        while(pos < count) {
            int n = stream.read(buffer, pos, count - pos);

            if(n == -1) {
                break;
            }

            pos += n;
        }

        return buffer;
    }

    private static int readShort(InputStream stream) throws IOException {
        // Little-endian: bytes 0x2C 0x01 give 0x012C = 300. End of stream gives a negative value.
        return stream.read() | (stream.read() << 8);
    }

    /**
     * Holds the values of the latest graphic control extension; before one is read they default to
     * disposal 0, delay 0 and no transparency.
     */
    private static class LocalArgs {
        public int dispose;
        public int transparentIndex;
        public int delay;
        public boolean transparency;
    }

    /**
     * size holds width then height; colorTable stays null when the header has no global color
     * table.
     */
    private static class GlobalArgs {
        public int[] size = new int[2];
        public int[]  colorTable;
        public int    backgroundColorIndex;
    }
}
