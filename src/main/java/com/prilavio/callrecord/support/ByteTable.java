/*
 * The vtable lies at position minus the signed int stored there, and its first short bounds which
 * slots exist. Example: a first short of 8 lets slot 6 be read, while slot 8 returns 0.
 */
package com.prilavio.callrecord.support;

import java.nio.ByteBuffer;

/** A table in a buffer, with its field offsets in a vtable of shorts. */
public abstract class ByteTable
{
    public ByteBuffer buffer;
    public int position;

    /** The field offset stored at the slot, or 0 when the slot lies past the vtable's end. */
    public int offset(int slot)
    {
        int vtable = position - buffer.getInt(position);
        return slot < buffer.getShort(vtable) ? buffer.getShort(vtable + slot) : 0;
    }
}
