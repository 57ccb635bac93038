// Stand-in for Google Play services' com.google.android.gms.games.GamesStatusCodes (only what the game calls).
package com.google.android.gms.games;

/** Status codes of the games calls. */
public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;
    /** Stand-in's own code: the client is not signed in. */
    public static final int STATUS_NOT_SIGNED_IN = 1;
    public static final int STATUS_SNAPSHOT_CONFLICT = 4004;

    private GamesStatusCodes() {
    }
}
