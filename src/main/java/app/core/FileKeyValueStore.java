/*
 * Stores one string in an app-private file named by the key. save rewrites the whole file and get
 * reads the whole file back. Both exceptions from the file operations pass through to the caller.
 */
package app.core;

import android.content.Context;

import com.duowan.ark.preference.file.InnerFileAction;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

public class FileKeyValueStore implements InnerFileAction {
    public final String key;
    public final Context context;

    /**
     * Both arguments are checked at construction, so the later file calls never receive a null
     * context or file name.
     */
    public FileKeyValueStore(Context c, String k) {
        if (c == null) {
            throw new NullPointerException("context can't be null");
        }
        if (k == null) {
            throw new NullPointerException("key can't be null");
        }

        this.key = k;
        this.context = c;
    }

    @Override
    public boolean save(String value) throws Exception {
        return writeFile(value);
    }

    @Override
    public String get() throws Exception {
        return readFile();
    }

    private String readFile() throws IOException {
        // Before the first save no such file exists, and openFileInput then throws
        // FileNotFoundException, which get passes on.
        InputStream is = context.openFileInput(key);
        // No charset is given here or in writeFile, so both use the platform default and a value
        // reads back as it was written on the same device.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(is)));
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[1024];
        int n;
        // Raw characters are read, so line terminators in a multi-line value are kept as saved.
        while ((n = reader.read(buf)) != -1) {
            sb.append(buf, 0, n);
        }

        reader.close();
        is.close();
        return sb.toString();
    }

    private boolean writeFile(String value) throws IOException {
        // MODE_PRIVATE truncates any existing file, so each save replaces the earlier value rather
        // than appending to it.
        OutputStream os = context.openFileOutput(key, Context.MODE_PRIVATE);
        PrintWriter writer = new PrintWriter(new BufferedOutputStream(os));
        writer.write(value);
        writer.flush();
        writer.close();
        os.close();
        return true;
    }
}
