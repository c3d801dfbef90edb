/*
 * Wraps a Bundle so it can travel as a Parcelable: the constructor reads it back from a Parcel,
 * writeToParcel writes it out, and CREATOR is an IntParcelFactory built with 4.
 */
package com.prilavio.callrecord.support;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable implements Parcelable
{
    public static final Parcelable.Creator<BundleParcelable> CREATOR = new IntParcelFactory(4);
    public final Bundle bundle;

    public BundleParcelable(Parcel parcel, ClassLoader classLoader)
    {
        this.bundle = parcel.readBundle();
        // The class loader is applied only when both it and the read Bundle are non-null, since
        // readBundle returns null when a null Bundle was written.
        if (classLoader != null && this.bundle != null)
        {
            this.bundle.setClassLoader(classLoader);
        }
    }

    public final int describeContents()
    {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeBundle(this.bundle);
    }
}
