// Stand-in for com.google.android.gms.drive.DriveId, a type only.
package com.google.android.gms.drive;

public class DriveId {
}
