// Stand-in for com.google.android.gms.drive.zzi (commit callback options), a type only.
package com.google.android.gms.drive;

public class zzi {
}
