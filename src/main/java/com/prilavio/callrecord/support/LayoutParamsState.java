/*
 * Flat, mutable bag of constraint-layout values: guides, anchors, margins, gone margins, chain and
 * size limits, and barriers. It has no behaviour, and every field starts at its Java default.
 */
package com.prilavio.callrecord.support;

public class LayoutParamsState
{
    public boolean isGuideline, guidelineUseRtl, constrainedWidth, constrainedHeight, barrierAllowsGoneWidgets;
    public float guidePercent, horizontalBias, verticalBias, horizontalWeight, verticalWeight, circleAngle;
    public float widthPercent, heightPercent;
    public String dimensionRatio, constraintTag, referenceIdString;
    /**
     * Starts null, as does referenceIdString, so readers must check before use.
     */
    public int[] referenceIds;
    public int width, height, guideBegin, guideEnd;
    public int leftToLeft, leftToRight, rightToLeft, rightToRight, topToTop, topToBottom, bottomToTop, bottomToBottom;
    public int baselineToBaseline, baselineToTop, baselineToBottom, startToStart, startToEnd, endToStart, endToEnd;
    public int circleConstraint, circleRadius, editorAbsoluteX, editorAbsoluteY, orientation;
    public int leftMargin, rightMargin, topMargin, bottomMargin, startMargin, endMargin, baselineMargin;
    public int goneLeftMargin, goneTopMargin, goneRightMargin, goneBottomMargin, goneStartMargin, goneEndMargin, goneBaselineMargin;
    public int horizontalChainStyle, verticalChainStyle, widthDefault, widthMax, widthMin, heightDefault, heightMax, heightMin;
    public int barrierDirection, barrierMargin, helperType, wrapBehavior;
}
