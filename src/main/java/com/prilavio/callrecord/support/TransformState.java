/*
 * Mutable motion settings for relative animation, arc, stagger, rotation and quantisation, all
 * starting at Java defaults.
 */
package com.prilavio.callrecord.support;

public class TransformState
{
    public int animateRelativeTo, animateCircleAngleTo, pathMotionArc, quantizeMotionSteps, quantizeInterpolatorType;
    public float motionStagger, pathRotate, quantizeMotionPhase;
    public String quantizeInterpolatorString;
}
