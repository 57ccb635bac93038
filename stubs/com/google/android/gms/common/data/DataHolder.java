// Stand-in for com.google.android.gms.common.data.DataHolder (rows returned by a Play services call), a type only.
package com.google.android.gms.common.data;

public class DataHolder {
}
