// Stand-in for com.google.android.gms.internal.zzanw (shaded Gson streams helper), as called by TreeTypeAdapter; nothing here parses JSON.
package com.google.android.gms.internal;

import java.io.IOException;

public final class zzanw {
    private zzanw() {
    }

    /** Writes a tree element to the writer. */
    public static void zzb(zzamv element, zzaoo writer) throws IOException {
        // Throws here; Gson writes the element to the stream.
        throw new UnsupportedOperationException("Gson stand-in");
    }

    /** Reads the next value as a tree element. */
    public static zzamv zzh(zzaom reader) {
        throw new UnsupportedOperationException("Gson stand-in");
    }
}
