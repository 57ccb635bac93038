// Stand-in for com.google.android.gms.drive.internal.zzt (a Drive API call), the members the app.game Drive fragments use.
package com.google.android.gms.drive.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzr;
import com.google.android.gms.internal.zzpm;

public abstract class zzt implements zzpm.zzb {
    /** Guards tb. */
    protected final Object sT = new Object();
    /** Token that cancels the running call. */
    protected zzr tb;
    private Result result;

    public zzt(GoogleApiClient client) {
    }

    /** Sends the call to the connected client. */
    protected abstract void zza(Api.zzb client) throws RemoteException;

    /** The result for a failed call. */
    public abstract Result zzc(Status status);

    /** Delivers the result. */
    public void zzc(Result result) {
        setResult(result);
    }

    @Override
    public void setResult(Object result) {
        this.result = (Result) result;
    }

    /** A call whose result is just a status. */
    public abstract static class zza extends zzt {
        public zza(GoogleApiClient client) {
            super(client);
        }

        @Override
        public Result zzc(Status status) {
            return status;
        }
    }
}
