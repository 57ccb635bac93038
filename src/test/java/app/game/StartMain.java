package app.game;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -B -q test -Dtest=StartMain): starts the game as GameDriver does and
 * prints the screen on top and its buttons. Not a test: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
    @Test
    public void start() throws Exception {
        GameDriver d = GameDriver.start();
        d.frames(3);
        ScreenStackManager screens = MasterGui.getInstance().screens;
        // A dialog covers the screens, so the top dialog is printed when there is one.
        Widget top = screens.dialogs.isEmpty() ? screens.screens.peek() : screens.dialogs.peek();
        System.out.println("Activity initialised: " + d.activity.initialised);
        System.out.println("On top: " + (top == null ? "nothing" : top.getClass().getSimpleName()));
        print(top, "  ");
    }

    private static void print(GameObject node, String indent) throws Exception {
        if (node instanceof Widget) {
            // These fields are read by reflection because they are not accessible from here.
            Field id = Widget.class.getDeclaredField("clickId");
            Field listener = Widget.class.getDeclaredField("clickListener");
            id.setAccessible(true);
            listener.setAccessible(true);
            // A widget with a click listener is printed as a button with its id. Other widgets are
            // printed only if they are text labels with non-empty text.
            if (listener.get(node) != null) {
                System.out.println(indent + "button id " + id.get(node) + " (" + node.getClass().getSimpleName() + ")");
            } else if (node instanceof TextLabel && ((TextLabel) node).text.length() > 0) {
                System.out.println(indent + "text \"" + ((TextLabel) node).text + "\"");
            }
        }
        // Children are printed in order, each level indented two more spaces.
        if (node instanceof ObjectManager) {
            ObjectManager m = (ObjectManager) node;
            for (int i = 0; i < m.size(); i++) {
                print(m.getObjectAt(i), indent + "  ");
            }
        }
    }
}
