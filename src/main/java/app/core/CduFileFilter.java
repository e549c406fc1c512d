/*
 * Accepts files whose names start with "cdu_"; the owner argument is not kept.
 */
package app.core;

import java.io.File;
import java.io.FilenameFilter;

public final class CduFileFilter implements FilenameFilter {
	public CduFileFilter(CduFileManager owner) {
	}

	@Override
	public final boolean accept(File dir, String name) {
		return name.startsWith("cdu_");
	}
}
