/*
 * File name filter that joins optional prefix, suffix and exact-length conditions with AND.
 * Setters return this so calls can be chained.
 */
package app.core;

import java.io.File;
import java.io.FilenameFilter;

public class FilenameFilterBuilder implements FilenameFilter {
    public String prefix = null;
    public String suffix = null;
    public int length = 0;

    public FilenameFilterBuilder setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Starts as true, so a filter with no conditions set accepts every name.
        boolean result = true;
        // 判断文件前缀
        if (prefix != null && prefix.length() > 0) {
            result &= name.startsWith(prefix);
        }
        // 判断文件后缀
        if (suffix != null && suffix.length() > 0) {
            result &= name.endsWith(suffix);
        }

        //判断文件名长度
        if (length > 0) {
            result &= length == name.length();
        }

        return result;
    }

    public FilenameFilterBuilder setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }
}
