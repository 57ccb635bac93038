/*
 * Click handler that toggles mute on an AdColonyNativeAdView.
 */
package app.game;

import android.view.View;

import com.jirbo.adcolony.AdColonyNativeAdView;

public final class MuteClickListener implements View.OnClickListener
{

    final AdColonyNativeAdView adCo;

    @Override
    public final void onClick(View view)
    {
        // When j is set, the view is muted and o is set; otherwise it is unmuted and o cleared,
        // but only if D equals z.a.
        if (adCo.j)
        {
            adCo.setMuted(true);
            adCo.o = true;
        }
        else if (adCo.D == adCo.z.a)
        {
            adCo.o = false;
            adCo.setMuted(false);
        }
    }

    public MuteClickListener(AdColonyNativeAdView a)
    {
        adCo = a;
    }
}
