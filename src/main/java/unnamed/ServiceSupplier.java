/*
 * Factory whose get() returns one of four values chosen by the kind fixed at construction. Only
 * kind 1 and the default branch read the payload's c and b fields, cast to Context and zzcct.
 * Kinds 0 and 2 ignore the payload.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.zzi;
import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.internal.ads.zzcct;

/** Supplies one of several ads values, chosen by {@link #kind}. */
public final class ServiceSupplier implements ObjectFactory<Object> {

  public final int kind;
  public final com.google.android.gms.internal.ads.pe payload;

  public ServiceSupplier(com.google.android.gms.internal.ads.pe payload, int kind) {
    this.kind = kind;
    // kind only decides what get() returns.
    this.payload = payload;
  }

  @Override
  public final Object get() {
    switch (kind) {


      // A new value is produced or fetched on every get() call; nothing is cached in this object.
      case 0:
        return zzs.zzg();


      case 1:
        com.google.android.gms.internal.ads.pe adsPayload = payload;
        // The zzi is built from the payload's Context and zzcct and is returned wrapped in a new
        // wi.
        return new com.google.android.gms.internal.ads.wi(new zzi((Context) adsPayload.c, (zzcct) adsPayload.b));


      // Reads the identifier from the shared StaticClientInfo instance, which must already be set;
      // it is passed to dr.g and then returned.
      case 2:
        String identifier = StaticClientInfo.instance.identifier;
        com.google.android.gms.internal.ads.dr.g(identifier);
        return identifier;




      // Any kind other than 0, 1 or 2 lands here and returns the string from zze, called with the
      // payload's Context and the zzcct's a field.
      default:
        com.google.android.gms.internal.ads.pe defaultPayload = payload;
        String str = zzs.zzc().zze((Context) defaultPayload.c, ((zzcct) defaultPayload.b).a);
        com.google.android.gms.internal.ads.dr.g(str);
        return str;
    }

  }
}
