/*
 * Holds a name and a count as public fields; name stays "" when only a count is given.
 */
package app.core;

public class ValueHolder {
    public String name = "";
    public int count = 0;

    public ValueHolder(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public ValueHolder(String name, int value, String source) {
        this.name = name;
        this.count = value;
    }
}
