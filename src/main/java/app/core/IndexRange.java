/*
 * Mutable holder for a start and end index over a line list.
 */
package app.core;

import java.util.List;

public class IndexRange {
    public int start;
    public int end;

    public IndexRange(List<LineInfo> allLines, int start, int end){
        this.start = start;
        this.end = end;
    }
}
