// Stand-in for play-services-ads InitializationStatus (nothing read from it).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
