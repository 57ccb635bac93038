/*
 * Base for operations that yield a contents result; its zzc wraps the given status in a
 * ContentsResultImpl with null as the second argument.
 */
package app.game;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.internal.zzt;

public abstract class ContentsRequestBase extends zzt {

  ContentsRequestBase(GoogleApiClient client) {
    super(client);
  }

  @Override
  public Result zzc(Status status) {
    return new ContentsResultImpl(status, null);
  }
}
