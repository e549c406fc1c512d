/*
 * Static facade over block-level file access. Reads go to BlockReader and writes go to
 * BlockWriter, each addressed by a source file and a block index, with ByteBuffer and byte[]
 * variants passed through unchanged.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 文件块读写工具类。
 */
public class FileBlocks {
    public static ByteBuffer readBlock(File sourceFile, int blockIndex) throws IOException {
        return BlockReader.readBlock(sourceFile, blockIndex);
    }

    public static byte[] readBytes(File sourceFile, int blockIndex) throws IOException {
        return BlockReader.readBytes(sourceFile, blockIndex);
    }

    public static void writeBlock(File sourceFile, int blockIndex, ByteBuffer data) throws IOException {
        BlockWriter.writeBlock(sourceFile, blockIndex, data);
    }

    public static void writeBlock(File sourceFile, int blockIndex, byte[] data) throws IOException {
        BlockWriter.writeBlock(sourceFile, blockIndex, data);
    }
}
