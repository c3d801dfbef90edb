/*
 * Mutable view-transform values for rotation, scale, pivot, translation and elevation. All fields
 * start at Java defaults of 0 and false.
 */
package com.prilavio.callrecord.support;

public class MotionState
{
    public float rotation, rotationX, rotationY, scaleX, scaleY, transformPivotX, transformPivotY;
    public float translationX, translationY, translationZ, elevation;
    public int transformPivotTarget;
    public boolean applyElevation;
}
