/*
 * Callback telling whether a cloud load task finished successfully.
 */
package app.game;

public interface LoadResultListener
{
    void onSuccess();
    void onFailure();
}
