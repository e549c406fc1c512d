// Stand-in for the JCE protocol library, written for this project: prints bean fields for toString/logs.
package com.duowan.taf.jce;

import java.util.Collection;
import java.util.Map;

public class JceDisplayer {

    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void name(String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    /**
     * A boolean prints as true or false here, whereas the JCE library's displayer prints T or F.
     */
    public JceDisplayer display(boolean b, String fieldName) { return display((Object) b, fieldName); }
    public JceDisplayer display(byte n, String fieldName) { return display((Object) n, fieldName); }
    public JceDisplayer display(short n, String fieldName) { return display((Object) n, fieldName); }
    public JceDisplayer display(int n, String fieldName) { return display((Object) n, fieldName); }
    public JceDisplayer display(long n, String fieldName) { return display((Object) n, fieldName); }
    public JceDisplayer display(float n, String fieldName) { return display((Object) n, fieldName); }
    public JceDisplayer display(double n, String fieldName) { return display((Object) n, fieldName); }

    public JceDisplayer display(Object o, String fieldName) {
        name(fieldName);
        if (o == null) {
            sb.append("null\n");
        } else if (o instanceof byte[]) {
            byte[] by = (byte[]) o;
            sb.append(by.length).append(", ");
            for (byte b : by) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            sb.append('\n');
        } else if (o instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) o).display(sb, level + 1);
            name(null);
            sb.append("}\n");
        } else if (o instanceof Collection) {
            Collection<?> c = (Collection<?>) o;
            sb.append(c.size()).append(", [\n");
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            for (Object e : c) {
                inner.display(e, null);
            }
            name(null);
            sb.append("]\n");
        } else if (o instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) o;
            sb.append(m.size()).append(", {\n");
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            for (Map.Entry<?, ?> en : m.entrySet()) {
                inner.display(en.getKey(), "key");
                inner.display(en.getValue(), "value");
            }
            name(null);
            sb.append("}\n");
        } else {
            sb.append(o).append('\n');
        }
        return this;
    }
}
