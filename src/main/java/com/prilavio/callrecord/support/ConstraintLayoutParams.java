/*
 * Margin layout params carrying a flat set of public constraint fields. The constructor leaves
 * every field at its Java default: 0, 0f, null or false.
 */
package com.prilavio.callrecord.support;

import android.view.ViewGroup;

public class ConstraintLayoutParams extends ViewGroup.MarginLayoutParams
{
    public int leftToLeft, leftToRight, rightToLeft, rightToRight, topToTop, topToBottom, bottomToTop, bottomToBottom;
    public int baselineToBaseline, baselineToTop, baselineToBottom, startToStart, startToEnd, endToStart, endToEnd;
    public int circleConstraint, circleRadius, editorAbsoluteX, editorAbsoluteY, orientation, guideBegin, guideEnd;
    public int horizontalChainStyle, verticalChainStyle, goneStartMargin, goneEndMargin, goneTopMargin, goneBottomMargin;
    public int matchConstraintDefaultWidth, matchConstraintDefaultHeight, matchConstraintMaxWidth, matchConstraintMaxHeight;
    public int matchConstraintMinWidth, matchConstraintMinHeight, wrapBehaviorInParent;
    public float circleAngle, guidePercent, horizontalBias, verticalBias, horizontalWeight, verticalWeight;
    public float matchConstraintPercentWidth, matchConstraintPercentHeight;
    public String dimensionRatio, constraintTag;
    public boolean constrainedWidth, constrainedHeight;

    public ConstraintLayoutParams(int width, int height)
    {
        // Only width and height are set, through MarginLayoutParams, and the margins start at 0.
        super(width, height);
    }

    /**
     * Does nothing, so no field is checked or derived from another.
     */
    public void validate()
    {
    }
}
