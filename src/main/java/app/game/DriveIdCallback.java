/*
 * Turns a service reply into a DriveIdResult on the result holder. It accepts either a drive-id
 * reply or a metadata reply.
 */
package app.game;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.internal.OnDriveIdResponse;
import com.google.android.gms.drive.internal.OnMetadataResponse;
import com.google.android.gms.drive.internal.zzd;
import com.google.android.gms.drive.internal.zzp;
import com.google.android.gms.internal.zzpm;

public final class DriveIdCallback extends zzd {

  private final zzpm.zzb<DriveApi.DriveIdResult> resultHolder;

  public DriveIdCallback(zzpm.zzb<DriveApi.DriveIdResult> resultHolder) {
    super();
    this.resultHolder = resultHolder;
  }

  /**
   * A failure carries the status with a null drive id.
   */
  @Override
  public final void onError(Status status) {
    this.resultHolder.setResult(new DriveIdResultImpl(status, null));
  }

  @Override
  public final void zza(OnDriveIdResponse response) {
    // A drive-id reply already holds the id, so it is passed on directly with Status.sq.
    this.resultHolder.setResult(new DriveIdResultImpl(Status.sq, response.getDriveId()));
  }

  /**
   * A metadata reply has no id of its own, so its zzbas() data is wrapped in zzp and the drive id
   * is read from that.
   */
  @Override
  public final void zza(OnMetadataResponse response) {
    this.resultHolder.setResult(new DriveIdResultImpl(Status.sq, new zzp(response.zzbas()).getDriveId()));
  }
}
