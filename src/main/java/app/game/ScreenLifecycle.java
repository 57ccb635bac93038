/*
 * Contract for objects that can be started and stopped.
 */
package app.game;

public interface ScreenLifecycle {

    void stop();

    void start();

}
