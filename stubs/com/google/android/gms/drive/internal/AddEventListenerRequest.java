// Stand-in for com.google.android.gms.drive.internal.AddEventListenerRequest (a type only), as built by the Drive fragments.
package com.google.android.gms.drive.internal;

public class AddEventListenerRequest {
}
