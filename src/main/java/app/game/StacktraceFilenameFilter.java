/*
 * Selects the report files written by ExceptionHandler.buildReport, all named with the
 * ".stacktrace" ending.
 */
package app.game;

import java.io.File;
import java.io.FilenameFilter;

final class StacktraceFilenameFilter implements FilenameFilter {
    @Override
    public final boolean accept(final File dir, final String name) {
        return (name.endsWith(".stacktrace"));
    }
}
