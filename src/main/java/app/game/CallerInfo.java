/*
 * Reports the class, method and line of a frame further up the current call stack.
 */
package app.game;

public final class CallerInfo {
    public static String getCallerLocation(final int depth) {
        String className = "none";
        final StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        // Element 0 is this method, so depth 0 gives the direct caller and depth 1 that caller's
        // caller. A depth past the stack yields "none".
        if (depth + 1 < stackTrace.length) {
            final StackTraceElement stackTraceElement = stackTrace[depth + 1];
            className = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ":" + stackTraceElement.getLineNumber();
        }
        return className;
    }
}
