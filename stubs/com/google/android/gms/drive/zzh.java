// Stand-in for com.google.android.gms.drive.zzh (file creation options), a type only.
package com.google.android.gms.drive;

public class zzh {
}
