// Stand-in for com.google.android.gms.drive.internal.zzu (connected Drive client), the calls the Drive fragments make.
package com.google.android.gms.drive.internal;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.zzr;

public abstract class zzu implements Api.zzb {
    public abstract Context getContext();

    /** The remote Drive service. */
    public abstract Service zzbad();

    /** Remote Drive service calls. */
    public interface Service {
        void zza(AddEventListenerRequest request, zzae listener, String unused, zzd callback) throws RemoteException;

        void zza(RemoveEventListenerRequest request, zzae listener, String unused, zzd callback) throws RemoteException;

        void zza(CancelPendingActionsRequest request, zzd callback) throws RemoteException;

        void zza(CloseContentsAndUpdateMetadataRequest request, zzd callback) throws RemoteException;

        void zza(CloseContentsRequest request, zzd callback) throws RemoteException;

        void zza(CreateFileRequest request, zzd callback) throws RemoteException;

        void zza(CreateFolderRequest request, zzd callback) throws RemoteException;

        Pending zza(OpenContentsRequest request, zzd callback) throws RemoteException;
    }

    /** Reply to an open request. */
    public interface Pending {
        /** Token that cancels the open. */
        zzr zzbai();
    }
}
