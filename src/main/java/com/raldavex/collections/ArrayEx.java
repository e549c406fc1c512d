/*
 * Static helpers read and write single cells and rows of one- and two-dimensional arrays without
 * letting an exception reach the caller. Each overload wraps one array access in try/catch. Any
 * Exception, such as a NullPointerException for a null array or row, or an
 * ArrayIndexOutOfBoundsException for a bad index, is passed to ArkUtils.crashIfDebug with TAG.
 * When that call returns, getters fall back to the caller's default and setters leave the array
 * unchanged. The same six shapes repeat for a generic element type, each primitive type and
 * String, so overload resolution picks the variant from the argument types.
 */
package com.raldavex.collections;

import com.duowan.ark.ArkUtils;

public class ArrayEx {

    /**
     * Tag passed with every caught exception, so reports from this class can be told apart from
     * those of the other collection helpers.
     */
    private static final String TAG = "ArrayEx";

    /**
     * Returns array[index], or def when the access throws. A null stored at a valid index comes
     * back as null, not as def, because def is used only on an exception. Example: for a length-3
     * array, index 2 reads the element, while index 3 or -1 yields def.
     */
    public static <T> T get(T[] array, int index, T def) {
        try {
            return array[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    /**
     * Reads arrays[index][arrayIndex]. A null outer array, a null row or either index out of range
     * all end in def. Rows of a jagged array can differ in length, so arrayIndex is checked only
     * against the chosen row.
     */
    public static <T> T get(T[][] arrays, int index, int arrayIndex, T def) {
        try {
            return arrays[index][arrayIndex];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    /**
     * Returns the row itself, not a copy, so writes through the result change arrays. def is
     * returned only when arrays is null or index is out of range; a null row comes back as null.
     */
    public static <T> T[] get(T[][] arrays, int index, T[] def) {
        try {
            return arrays[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }


    /**
     * Writes e at index, or does nothing on failure. Java arrays are covariant, so a String[]
     * passed as Object[] with an Integer e throws ArrayStoreException. That exception is caught
     * here like a bad index, and the write is skipped once crashIfDebug returns.
     */
    public static <T> void set(T[] array, int index, T e) {
        try {
            array[index] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    /**
     * Writes one cell of a two-dimensional array. A null row or an index outside that row leaves
     * every row as it was.
     */
    public static <T> void set(T[][] arrays, int index, int arrayIndex, T e) {
        try {
            arrays[index][arrayIndex] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    /**
     * Stores the row reference rather than a copy, so later changes to array are seen through
     * arrays. array may be null or of any length, which makes arrays jagged.
     */
    public static <T> void set(T[][] arrays, int index, T[] array) {
        try {
            arrays[index] = array;
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }


    /**
     * Primitive overloads do not box, so def must already be a byte, for example (byte) 0. A plain
     * int literal does not select this method and fails to compile.
     */
    public static byte get(byte[] array, int index, byte def) {
        try {
            return array[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static byte get(byte[][] arrays, int index, int arrayIndex, byte def) {
        try {
            return arrays[index][arrayIndex];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    /**
     * Hands back the stored byte[] row by reference. A null row is returned as null, not replaced
     * by def.
     */
    public static byte[] get(byte[][] arrays, int index, byte[] def) {
        try {
            return arrays[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }


    public static void set(byte[] array, int index, byte e) {
        try {
            array[index] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    /**
     * Either index failing, or a null row, leaves the matrix untouched. No partial write can
     * happen because the store is a single assignment.
     */
    public static void set(byte[][] arrays, int index, int arrayIndex, byte e) {
        try {
            arrays[index][arrayIndex] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static void set(byte[][] arrays, int index, byte[] array) {
        try {
            arrays[index] = array;
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }


    /**
     * Same contract as the byte reader: def is a short, and an out-of-range index such as 5 on a
     * length-5 array returns def.
     */
    public static short get(short[] array, int index, short def) {
        try {
            return array[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static short get(short[][] arrays, int index, int arrayIndex, short def) {
        try {
            return arrays[index][arrayIndex];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    /**
     * Returns the row by reference, so its length can differ from that of other rows. A null outer
     * array gives def.
     */
    public static short[] get(short[][] arrays, int index, short[] def) {
        try {
            return arrays[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }


    public static void set(short[] array, int index, short e) {
        try {
            array[index] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static void set(short[][] arrays, int index, int arrayIndex, short e) {
        try {
            arrays[index][arrayIndex] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static void set(short[][] arrays, int index, short[] array) {
        try {
            arrays[index] = array;
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }


    /**
     * Example: for {7, 8, 9}, index 1 gives 8 and index 3 gives def. If callers must tell a
     * failure apart from real data, pick a def the array never holds, such as -1 for counts.
     */
    public static int get(int[] array, int index, int def) {
        try {
            return array[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    /**
     * A zero-length row makes any arrayIndex fail, so def is returned even for arrayIndex 0.
     */
    public static int get(int[][] arrays, int index, int arrayIndex, int def) {
        try {
            return arrays[index][arrayIndex];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static int[] get(int[][] arrays, int index, int[] def) {
        try {
            return arrays[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }


    public static void set(int[] array, int index, int e) {
        try {
            array[index] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static void set(int[][] arrays, int index, int arrayIndex, int e) {
        try {
            arrays[index][arrayIndex] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    /**
     * Replaces the row reference at index. The old row is not cleared and stays valid for anyone
     * still holding it.
     */
    public static void set(int[][] arrays, int index, int[] array) {
        try {
            arrays[index] = array;
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }


    public static long get(long[] array, int index, long def) {
        try {
            return array[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static long get(long[][] arrays, int index, int arrayIndex, long def) {
        try {
            return arrays[index][arrayIndex];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static long[] get(long[][] arrays, int index, long[] def) {
        try {
            return arrays[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }


    public static void set(long[] array, int index, long e) {
        try {
            array[index] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static void set(long[][] arrays, int index, int arrayIndex, long e) {
        try {
            arrays[index][arrayIndex] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static void set(long[][] arrays, int index, long[] array) {
        try {
            arrays[index] = array;
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }


    /**
     * Returns the stored float as is, including NaN or infinities. def comes back only when the
     * access throws.
     */
    public static float get(float[] array, int index, float def) {
        try {
            return array[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static float get(float[][] arrays, int index, int arrayIndex, float def) {
        try {
            return arrays[index][arrayIndex];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static float[] get(float[][] arrays, int index, float[] def) {
        try {
            return arrays[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }


    /**
     * This overload needs a float argument. A double literal such as 1.0 does not convert
     * implicitly and would not compile against a float[].
     */
    public static void set(float[] array, int index, float e) {
        try {
            array[index] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static void set(float[][] arrays, int index, int arrayIndex, float e) {
        try {
            arrays[index][arrayIndex] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static void set(float[][] arrays, int index, float[] array) {
        try {
            arrays[index] = array;
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }


    /**
     * If def is NaN, callers must test the result with Double.isNaN, because NaN never equals
     * itself under ==.
     */
    public static double get(double[] array, int index, double def) {
        try {
            return array[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static double get(double[][] arrays, int index, int arrayIndex, double def) {
        try {
            return arrays[index][arrayIndex];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static double[] get(double[][] arrays, int index, double[] def) {
        try {
            return arrays[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }


    public static void set(double[] array, int index, double e) {
        try {
            array[index] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    /**
     * A two-dimensional write fails as a whole when arrays or its row is null. Nothing is
     * allocated to fill the gap.
     */
    public static void set(double[][] arrays, int index, int arrayIndex, double e) {
        try {
            arrays[index][arrayIndex] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static void set(double[][] arrays, int index, double[] array) {
        try {
            arrays[index] = array;
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }


    /**
     * A boolean def cannot be told apart from a stored value, so a false default hides failures
     * for arrays that hold false.
     */
    public static boolean get(boolean[] array, int index, boolean def) {
        try {
            return array[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static boolean get(boolean[][] arrays, int index, int arrayIndex, boolean def) {
        try {
            return arrays[index][arrayIndex];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static boolean[] get(boolean[][] arrays, int index, boolean[] def) {
        try {
            return arrays[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }


    public static void set(boolean[] array, int index, boolean e) {
        try {
            array[index] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static void set(boolean[][] arrays, int index, int arrayIndex, boolean e) {
        try {
            arrays[index][arrayIndex] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static void set(boolean[][] arrays, int index, boolean[] array) {
        try {
            arrays[index] = array;
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }


    /**
     * A char def such as '?' is returned for a null array or a bad index. char is unsigned, so no
     * negative sentinel is available.
     */
    public static char get(char[] array, int index, char def) {
        try {
            return array[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static char get(char[][] arrays, int index, int arrayIndex, char def) {
        try {
            return arrays[index][arrayIndex];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static char[] get(char[][] arrays, int index, char[] def) {
        try {
            return arrays[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }


    public static void set(char[] array, int index, char e) {
        try {
            array[index] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static void set(char[][] arrays, int index, int arrayIndex, char e) {
        try {
            arrays[index][arrayIndex] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static void set(char[][] arrays, int index, char[] array) {
        try {
            arrays[index] = array;
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }


    /**
     * A null String in a valid cell returns null; def applies only on an exception, the same as
     * the generic T version.
     */
    public static String get(String[] array, int index, String def) {
        try {
            return array[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static String get(String[][] arrays, int index, int arrayIndex, String def) {
        try {
            return arrays[index][arrayIndex];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static String[] get(String[][] arrays, int index, String[] def) {
        try {
            return arrays[index];
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }


    /**
     * Stores e, which may be null. A failure, such as a null array or an index outside
     * 0..length-1, keeps the previous value.
     */
    public static void set(String[] array, int index, String e) {
        try {
            array[index] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static void set(String[][] arrays, int index, int arrayIndex, String e) {
        try {
            arrays[index][arrayIndex] = e;
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    /**
     * Sets a row of strings. Passing null clears that row reference, after which two-index reads
     * of its cells return def.
     */
    public static void set(String[][] arrays, int index, String[] array) {
        try {
            arrays[index] = array;
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }
}
