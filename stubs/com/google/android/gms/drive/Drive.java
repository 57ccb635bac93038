// Stand-in for Google Play services' com.google.android.gms.drive.Drive (only what the game calls).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

/** The Drive API and its app-folder scope. */
public final class Drive {
    public static final Api<Void> API = new Api<Void>("Drive.API");
    public static final Scope SCOPE_APPFOLDER = new Scope("drive.appfolder");

    private Drive() {
    }
}
