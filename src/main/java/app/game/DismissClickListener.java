/*
 * Dialog click handler that dismisses the dialog whichever button was pressed, ignoring the button
 * index; it keeps the activity it was built with.
 */
package app.game;

import android.app.Activity;
import android.content.DialogInterface;

public final class DismissClickListener implements android.content.DialogInterface.OnClickListener {

    final Activity screen;

    public DismissClickListener(Activity activity) {
        screen = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
