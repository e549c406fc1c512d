package app.core;

/**
 * 带null保护的 equals 操作
 */
public class SafeEquals {

    /**
     * 安全地比较两个字符串
     *
     * 如果<seealso cref="left"/>为null, 则返回false.
     *
     * 等效于 <c>(left != null) && left.equals(right)</c>
     * @param left 左值
     * @param right 右值
     * @return 返回正确的比较值
     */
    public static boolean equalsSafe(String left, String right) {
        // A null left yields false even when right is also null.
        if (left == null) {
            return false;
        }
        return left.equals(right);
    }
}
