/*
 * Plain mutable holder of two int fields and two float fields, with no behavior of its own.
 */
package com.prilavio.callrecord.support;

public class VisibilityState
{
    public int visibility, visibilityMode;
    public float alpha, progress;
}
