/*
 * Abstract key-value node whose key is fixed at construction and whose value can be replaced.
 */
package com.prilavio.callrecord.support;

public abstract class NodeBase
{
    public final Object key;
    public Object value;

    public NodeBase(Object key, Object value)
    {
        this.key = key;
        this.value = value;
    }
}
