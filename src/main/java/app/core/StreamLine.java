/*
 * Fixed table of named stream lines, where each constructor call stores the new object in VALUES
 * at its index. The index and lineId differ for some entries, such as index 6 with id 8 and index
 * 11 with id 99, so VALUES cannot be read by id.
 */
package app.core;

public final class StreamLine {
	public int lineId;
	public String label;
	/**
	 * Declared before OLD_YY so the array exists when OLD_YY's constructor stores into it; the
	 * twelve slots cover indexes 0 to 11.
	 */
	public static StreamLine[] VALUES = new StreamLine[12];
	public static final StreamLine OLD_YY = new StreamLine(0, 0, "STREAM_LINE_OLD_YY");

	static {
		new StreamLine(1, 1, "STREAM_LINE_WS");
		new StreamLine(2, 2, "STREAM_LINE_NEW_YY");
		new StreamLine(3, 3, "STREAM_LINE_AL");
		new StreamLine(4, 4, "STREAM_LINE_HUYA");
		new StreamLine(5, 5, "STREAM_LINE_TX");
		new StreamLine(6, 8, "STREAM_LINE_CDN");
		new StreamLine(7, 6, "STREAM_LINE_HW");
		new StreamLine(8, 7, "STREAM_LINE_BD");
		new StreamLine(9, 9, "STREAM_LINE_GG");
		new StreamLine(10, 10, "STREAM_LINE_CF");
		new StreamLine(11, 99, "STREAM_LINE_QUICK_HUYA");
	}


	public StreamLine(int Idx, int m, String n) {
		this.label = new String();
		this.lineId = m;
		this.label = n;
		VALUES[Idx] = this;
	}

	public int getLineId() {
		return this.lineId;
	}

	@Override
	public String toString() {
		return this.label;
	}
}
