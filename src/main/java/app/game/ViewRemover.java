/*
 * Runnable that, when run, calls removeView on adO.E with the view given at construction.
 */
package app.game;

import android.view.View;

import com.jirbo.adcolony.AdColonyOverlay;

public final class ViewRemover implements Runnable
{

    final AdColonyOverlay adO;
    final View adV;


    public ViewRemover(AdColonyOverlay a, View v)
    {
        adO = a;
        adV = v;
    }

    public final void run()
    {
        adO.E.removeView(adV);
    }
}
