/*
 * Parcelable creator for BundleParcelable. The one-argument form passes a null class loader and
 * the two-argument form passes the caller's. kind is ignored.
 */
package com.prilavio.callrecord.support;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcelFactory implements Parcelable.ClassLoaderCreator<BundleParcelable>
{
    public IntParcelFactory(int kind)
    {
    }

    public BundleParcelable createFromParcel(Parcel parcel)
    {
        return new BundleParcelable(parcel, null);
    }

    public BundleParcelable createFromParcel(Parcel parcel, ClassLoader loader)
    {
        return new BundleParcelable(parcel, loader);
    }

    public BundleParcelable[] newArray(int size)
    {
        // The returned array's slots all start null.
        return new BundleParcelable[size];
    }
}
