/*
 * Wraps array reads and writes in a catch of any Exception and reports the exception to
 * ArkUtils.crashIfDebug under the tag "ArrayEx". When an access fails because of a null array or a
 * bad index, a getter returns the supplied default and a setter leaves the array unchanged.
 */
package app.core;

import com.duowan.ark.ArkUtils;

public class SafeArrays {

    /**
     * For example, getByte(new byte[]{5}, 3, (byte) 0) fails on index 3 and returns 0.
     */
    public static byte getByte(byte[] array, int i, byte def) {
        byte v = def;
        try {
            v = array[i];
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
        return v;
    }

    public static int getInt(int[] array, int i, int def) {
        int v = def;
        try {
            v = array[i];
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
        return v;
    }

    public static float getFloat(float[] array, int i, float def) {
        float v = def;
        try {
            v = array[i];
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
        return v;
    }

    /**
     * Only a failed access yields def; an element that is stored as null is returned as null.
     */
    public static <T> T get(T[] array, int i, T def) {
        T v = def;
        try {
            v = array[i];
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
        return v;
    }

    public static boolean getBoolean(boolean[] array, int i, boolean def) {
        boolean v = def;
        try {
            v = array[i];
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
        return v;
    }

    public static char getChar(char[] array, int i, char def) {
        char v = def;
        try {
            v = array[i];
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
        return v;
    }

    public static String getString(String[] array, int i, String def) {
        String v = def;
        try {
            v = array[i];
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
        return v;
    }

    /**
     * Returns the row array itself, not a copy, so writes through the result change the table.
     */
    public static float[] getFloatRow(float[][] array, int i, float[] def) {
        float[] v = def;
        try {
            v = array[i];
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }

        return v;
    }

    /**
     * Besides bad indexes, a value whose runtime type does not fit the array's element type throws
     * ArrayStoreException, which is caught the same way.
     */
    public static <T> void set(T[] array, int i, T value) {
        try {
            array[i] = value;
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
    }

    public static void setFloat(float[] array, int i, float value) {
        try {
            array[i] = value;
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
    }

    public static void setInt(int[] array, int i, int value) {
        try {
            array[i] = value;
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
    }

    public static void setBoolean(boolean[] array, int i, boolean value) {
        try {
            array[i] = value;
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
    }

    public static void setString(String[] array, int i, String value) {
        try {
            array[i] = value;
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
    }

    /**
     * Falls back to def when the outer index is bad or row i is null or too short. For example,
     * with {{a}, {}}, get(array, 1, 0, d) returns d.
     */
    public static <T> T get(T[][] array, int i, int j, T def) {
        T v = def;
        try {
            v = array[i][j];
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
        return v;
    }

    public static <T> T[] get(T[][] array, int i, T[] def) {
        T[] v = def;
        try {
            v = array[i];
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
        return v;
    }

    public static <T> void set(T[][] array, int i, T[] value) {
        try {
            array[i] = value;
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
    }

    /**
     * If row i is null or too short, the write is lost; no row is created.
     */
    public static <T> void set(T[][] array, int i, int j, T value) {
        try {
            array[i][j] = value;
        } catch (Exception e) {
            ArkUtils.crashIfDebug("ArrayEx", e);
        }
    }
}
