/*
 * A sorted object manager that also has its own layer, so it can be nested and ordered inside
 * another sorted manager. When object-change logging is on, it builds a description of who added
 * or removed each child and then passes the call to the base manager.
 */
package app.game;

public abstract class LayeredObjectContainer extends SortedObjectManager implements Layered {
    public int layer;

    public LayeredObjectContainer() {
    }

    public LayeredObjectContainer(int objectCapacity, int addedCapacity, int recycleCapacity, int removeCapacity) {
        super(objectCapacity, addedCapacity, recycleCapacity, removeCapacity);
    }

    @Override
    public final int getLayer() {
        return this.layer;
    }

    @Override
    public void addObject(GameObject go) {
        if (DebugLog.logObjectChanges) {
            new StringBuilder("Added ").append(go.getClass().getSimpleName()).append(" to ").append(getClass().getSimpleName()).append(" by ").append(CallerInfo.getCallerLocation(2));
        }
        super.addObject(go);
    }

    @Override
    public final void removeObject(GameObject go) {
        if (DebugLog.logObjectChanges) {
            StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
            // Frame 3 of a fresh stack trace is checked for the helper's name; with fewer frames
            // the name becomes "none".
            String methodName = 3 < stackTrace.length ? stackTrace[3].getMethodName() : "none";
            String callerLocation;
            // Skip one more frame when called through the removeThisObject helper.
            if (methodName.equals("removeThisObject")) {
                callerLocation = CallerInfo.getCallerLocation(3);
            } else {
                callerLocation = CallerInfo.getCallerLocation(2);
            }
            // A removal made from within the object's own class is reported as "self" instead of
            // by caller location.
            if (callerLocation.startsWith(go.getClass().getName())) {
                methodName = "self";
            } else {
                methodName = callerLocation;
            }
            new StringBuilder("Removed ").append(go.getClass().getSimpleName()).append(" from ").append(getClass()).append(" by ").append(methodName);
        }
        super.removeObject(go);
    }
}
