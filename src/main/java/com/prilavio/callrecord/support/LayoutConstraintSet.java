/*
 * Holds one view's constraint data in four groups (visibility, transform, layout params and
 * motion), plus a version number and a map of custom values. The constructor seeds every group
 * with defaults. applyTo writes only the layout group into a ConstraintLayoutParams, and clone
 * builds a fresh instance and copies values across field by field. A freshly built set passed to
 * applyTo therefore yields params with every link id at -1 and both biases at 0.5.
 */
package com.prilavio.callrecord.support;

import java.util.Arrays;
import java.util.HashMap;

public final class LayoutConstraintSet
{
    /**
     * Copied by clone; applyTo never reads it.
     */
    public int version;
    public final VisibilityState visibility;
    public final TransformState transform;
    public final LayoutParamsState layout;
    public final MotionState motion;
    /**
     * Starts empty and is not carried over by clone, which leaves the copy with its own empty map.
     */
    public HashMap customValues;

    public LayoutConstraintSet()
    {
        // Alpha starts at 1.0, fully opaque, and progress starts at NaN.
        VisibilityState visibilityState = new VisibilityState();
        visibilityState.visibility = 0;
        visibilityState.visibilityMode = 0;
        visibilityState.alpha = 1.0f;
        visibilityState.progress = Float.NaN;
        this.visibility = visibilityState;

        TransformState transformState = new TransformState();
        // Transform defaults use -1 for the integer ids and types and NaN for the float factors;
        // only four of these fields are copied by clone.
        transformState.animateRelativeTo = -1;
        transformState.animateCircleAngleTo = 0;
        transformState.pathMotionArc = -1;
        transformState.motionStagger = Float.NaN;
        transformState.pathRotate = Float.NaN;
        transformState.quantizeMotionPhase = Float.NaN;
        transformState.quantizeMotionSteps = -1;
        transformState.quantizeInterpolatorString = null;
        transformState.quantizeInterpolatorType = -1;
        this.transform = transformState;

        LayoutParamsState layoutState = new LayoutParamsState();
        // Guidelines start off, with guideBegin and guideEnd at -1, guidePercent at -1.0 and
        // guidelineUseRtl true.
        layoutState.isGuideline = false;
        layoutState.guideBegin = -1;
        layoutState.guideEnd = -1;
        layoutState.guidePercent = -1.0f;
        layoutState.guidelineUseRtl = true;
        // Every link starts at -1, and applyTo copies each one straight into the params.
        layoutState.leftToLeft = -1;
        layoutState.leftToRight = -1;
        layoutState.rightToLeft = -1;
        layoutState.rightToRight = -1;
        layoutState.topToTop = -1;
        layoutState.topToBottom = -1;
        layoutState.bottomToTop = -1;
        layoutState.bottomToBottom = -1;
        layoutState.baselineToBaseline = -1;
        layoutState.baselineToTop = -1;
        layoutState.baselineToBottom = -1;
        layoutState.startToEnd = -1;
        layoutState.startToStart = -1;
        layoutState.endToStart = -1;
        layoutState.endToEnd = -1;
        // Both biases start at 0.5, halfway along the 0 to 1 range.
        layoutState.horizontalBias = 0.5f;
        layoutState.verticalBias = 0.5f;
        layoutState.dimensionRatio = null;
        layoutState.circleConstraint = -1;
        layoutState.circleRadius = 0;
        layoutState.circleAngle = 0.0f;
        layoutState.editorAbsoluteX = -1;
        layoutState.editorAbsoluteY = -1;
        layoutState.orientation = -1;
        layoutState.leftMargin = 0;
        layoutState.rightMargin = 0;
        layoutState.topMargin = 0;
        layoutState.bottomMargin = 0;
        layoutState.endMargin = 0;
        layoutState.startMargin = 0;
        layoutState.baselineMargin = 0;
        // Gone margins start at Integer.MIN_VALUE, distinct from the 0 used for the ordinary
        // margins above.
        layoutState.goneLeftMargin = Integer.MIN_VALUE;
        layoutState.goneTopMargin = Integer.MIN_VALUE;
        layoutState.goneRightMargin = Integer.MIN_VALUE;
        layoutState.goneBottomMargin = Integer.MIN_VALUE;
        layoutState.goneEndMargin = Integer.MIN_VALUE;
        layoutState.goneStartMargin = Integer.MIN_VALUE;
        layoutState.goneBaselineMargin = Integer.MIN_VALUE;
        // Both weights start at -1.0 and both percents at 1.0, while the default, min and max
        // sizes start at 0.
        layoutState.verticalWeight = -1.0f;
        layoutState.horizontalWeight = -1.0f;
        layoutState.horizontalChainStyle = 0;
        layoutState.verticalChainStyle = 0;
        layoutState.widthDefault = 0;
        layoutState.heightDefault = 0;
        layoutState.widthMax = 0;
        layoutState.heightMax = 0;
        layoutState.widthMin = 0;
        layoutState.heightMin = 0;
        layoutState.widthPercent = 1.0f;
        layoutState.heightPercent = 1.0f;
        layoutState.barrierDirection = -1;
        layoutState.barrierMargin = 0;
        layoutState.helperType = -1;
        layoutState.constrainedWidth = false;
        layoutState.constrainedHeight = false;
        // barrierAllowsGoneWidgets starts true, while constrainedWidth and constrainedHeight start
        // false.
        layoutState.barrierAllowsGoneWidgets = true;
        layoutState.wrapBehavior = 0;
        this.layout = layoutState;

        MotionState motionState = new MotionState();
        // Motion defaults leave the view untransformed: no rotation or translation, scale 1, both
        // pivots NaN and elevation off.
        motionState.rotation = 0.0f;
        motionState.rotationX = 0.0f;
        motionState.rotationY = 0.0f;
        motionState.scaleX = 1.0f;
        motionState.scaleY = 1.0f;
        motionState.transformPivotX = Float.NaN;
        motionState.transformPivotY = Float.NaN;
        motionState.transformPivotTarget = -1;
        motionState.translationX = 0.0f;
        motionState.translationY = 0.0f;
        motionState.translationZ = 0.0f;
        motionState.applyElevation = false;
        motionState.elevation = 0.0f;
        this.motion = motionState;

        this.customValues = new HashMap();
    }

    /**
     * Copies only layout-group fields. baselineMargin, goneLeftMargin, goneRightMargin,
     * goneBaselineMargin, the barrier fields, helperType, the reference ids, isGuideline and
     * guidelineUseRtl are never written. widthDefault and heightDefault, plus the min, max and
     * percent sizes, land in the matchConstraint fields.
     */
    public final void applyTo(ConstraintLayoutParams constraintLayoutParams)
    {
        constraintLayoutParams.leftToLeft = this.layout.leftToLeft;
        constraintLayoutParams.leftToRight = this.layout.leftToRight;
        constraintLayoutParams.rightToLeft = this.layout.rightToLeft;
        constraintLayoutParams.rightToRight = this.layout.rightToRight;
        constraintLayoutParams.topToTop = this.layout.topToTop;
        constraintLayoutParams.topToBottom = this.layout.topToBottom;
        constraintLayoutParams.bottomToTop = this.layout.bottomToTop;
        constraintLayoutParams.bottomToBottom = this.layout.bottomToBottom;
        constraintLayoutParams.baselineToBaseline = this.layout.baselineToBaseline;
        constraintLayoutParams.baselineToTop = this.layout.baselineToTop;
        constraintLayoutParams.baselineToBottom = this.layout.baselineToBottom;
        constraintLayoutParams.startToEnd = this.layout.startToEnd;
        constraintLayoutParams.startToStart = this.layout.startToStart;
        constraintLayoutParams.endToStart = this.layout.endToStart;
        constraintLayoutParams.endToEnd = this.layout.endToEnd;
        constraintLayoutParams.leftMargin = this.layout.leftMargin;
        constraintLayoutParams.rightMargin = this.layout.rightMargin;
        constraintLayoutParams.topMargin = this.layout.topMargin;
        constraintLayoutParams.bottomMargin = this.layout.bottomMargin;
        constraintLayoutParams.goneStartMargin = this.layout.goneStartMargin;
        constraintLayoutParams.goneEndMargin = this.layout.goneEndMargin;
        constraintLayoutParams.goneTopMargin = this.layout.goneTopMargin;
        constraintLayoutParams.goneBottomMargin = this.layout.goneBottomMargin;
        constraintLayoutParams.horizontalBias = this.layout.horizontalBias;
        constraintLayoutParams.verticalBias = this.layout.verticalBias;
        constraintLayoutParams.circleConstraint = this.layout.circleConstraint;
        constraintLayoutParams.circleRadius = this.layout.circleRadius;
        constraintLayoutParams.circleAngle = this.layout.circleAngle;
        constraintLayoutParams.dimensionRatio = this.layout.dimensionRatio;
        constraintLayoutParams.editorAbsoluteX = this.layout.editorAbsoluteX;
        constraintLayoutParams.editorAbsoluteY = this.layout.editorAbsoluteY;
        constraintLayoutParams.verticalWeight = this.layout.verticalWeight;
        constraintLayoutParams.horizontalWeight = this.layout.horizontalWeight;
        constraintLayoutParams.verticalChainStyle = this.layout.verticalChainStyle;
        constraintLayoutParams.horizontalChainStyle = this.layout.horizontalChainStyle;
        constraintLayoutParams.constrainedWidth = this.layout.constrainedWidth;
        constraintLayoutParams.constrainedHeight = this.layout.constrainedHeight;
        constraintLayoutParams.matchConstraintDefaultWidth = this.layout.widthDefault;
        constraintLayoutParams.matchConstraintDefaultHeight = this.layout.heightDefault;
        constraintLayoutParams.matchConstraintMaxWidth = this.layout.widthMax;
        constraintLayoutParams.matchConstraintMaxHeight = this.layout.heightMax;
        constraintLayoutParams.matchConstraintMinWidth = this.layout.widthMin;
        constraintLayoutParams.matchConstraintMinHeight = this.layout.heightMin;
        constraintLayoutParams.matchConstraintPercentWidth = this.layout.widthPercent;
        constraintLayoutParams.matchConstraintPercentHeight = this.layout.heightPercent;
        constraintLayoutParams.orientation = this.layout.orientation;
        constraintLayoutParams.guidePercent = this.layout.guidePercent;
        constraintLayoutParams.guideBegin = this.layout.guideBegin;
        constraintLayoutParams.guideEnd = this.layout.guideEnd;
        constraintLayoutParams.width = this.layout.width;
        constraintLayoutParams.height = this.layout.height;
        String string = this.layout.constraintTag;
        // A null tag leaves whatever tag the params already held.
        if (string != null)
        {
            constraintLayoutParams.constraintTag = string;
        }
        constraintLayoutParams.wrapBehaviorInParent = this.layout.wrapBehavior;
        // Start and end margins go through the MarginLayoutParams setters, so they are stored as
        // relative margins alongside the left and right values set above.
        constraintLayoutParams.setMarginStart(this.layout.startMargin);
        constraintLayoutParams.setMarginEnd(this.layout.endMargin);
        // validate runs last so that it sees every value assigned above.
        constraintLayoutParams.validate();
    }

    /**
     * Starts from a default-constructed set, so any field not copied below keeps its constructor
     * default rather than this set's value.
     */
    public final Object clone()
    {
        LayoutConstraintSet constraintSet = new LayoutConstraintSet();

        LayoutParamsState layout = constraintSet.layout;
        LayoutParamsState other = this.layout;
        layout.isGuideline = other.isGuideline;
        layout.width = other.width;
        layout.height = other.height;
        layout.guideBegin = other.guideBegin;
        layout.guideEnd = other.guideEnd;
        layout.guidePercent = other.guidePercent;
        layout.guidelineUseRtl = other.guidelineUseRtl;
        layout.leftToLeft = other.leftToLeft;
        layout.leftToRight = other.leftToRight;
        layout.rightToLeft = other.rightToLeft;
        layout.rightToRight = other.rightToRight;
        layout.topToTop = other.topToTop;
        layout.topToBottom = other.topToBottom;
        layout.bottomToTop = other.bottomToTop;
        layout.bottomToBottom = other.bottomToBottom;
        layout.baselineToBaseline = other.baselineToBaseline;
        layout.baselineToTop = other.baselineToTop;
        layout.baselineToBottom = other.baselineToBottom;
        layout.startToEnd = other.startToEnd;
        layout.startToStart = other.startToStart;
        layout.endToStart = other.endToStart;
        layout.endToEnd = other.endToEnd;
        layout.horizontalBias = other.horizontalBias;
        layout.verticalBias = other.verticalBias;
        layout.dimensionRatio = other.dimensionRatio;
        layout.circleConstraint = other.circleConstraint;
        layout.circleRadius = other.circleRadius;
        layout.circleAngle = other.circleAngle;
        layout.editorAbsoluteX = other.editorAbsoluteX;
        layout.editorAbsoluteY = other.editorAbsoluteY;
        layout.orientation = other.orientation;
        layout.leftMargin = other.leftMargin;
        layout.rightMargin = other.rightMargin;
        layout.topMargin = other.topMargin;
        layout.bottomMargin = other.bottomMargin;
        layout.endMargin = other.endMargin;
        layout.startMargin = other.startMargin;
        layout.baselineMargin = other.baselineMargin;
        layout.goneLeftMargin = other.goneLeftMargin;
        layout.goneTopMargin = other.goneTopMargin;
        layout.goneRightMargin = other.goneRightMargin;
        layout.goneBottomMargin = other.goneBottomMargin;
        layout.goneEndMargin = other.goneEndMargin;
        layout.goneStartMargin = other.goneStartMargin;
        layout.goneBaselineMargin = other.goneBaselineMargin;
        layout.verticalWeight = other.verticalWeight;
        layout.horizontalWeight = other.horizontalWeight;
        layout.horizontalChainStyle = other.horizontalChainStyle;
        layout.verticalChainStyle = other.verticalChainStyle;
        layout.widthDefault = other.widthDefault;
        layout.heightDefault = other.heightDefault;
        layout.widthMax = other.widthMax;
        layout.heightMax = other.heightMax;
        layout.widthMin = other.widthMin;
        layout.heightMin = other.heightMin;
        layout.widthPercent = other.widthPercent;
        layout.heightPercent = other.heightPercent;
        layout.barrierDirection = other.barrierDirection;
        layout.barrierMargin = other.barrierMargin;
        layout.helperType = other.helperType;
        layout.constraintTag = other.constraintTag;
        // The id array is copied with Arrays.copyOf only when there is no id string. For example,
        // ids {3, 7} with a null string give the clone its own separate {3, 7}, while any non-null
        // string leaves the clone's array null and carries only the string.
        int[] indices = other.referenceIds;
        if (indices != null &&
            other.referenceIdString == null)
        {
            layout.referenceIds = Arrays.copyOf(indices, indices.length);
        }
        else
        {
            layout.referenceIds = null;
        }
        layout.referenceIdString = other.referenceIdString;
        layout.constrainedWidth = other.constrainedWidth;
        layout.constrainedHeight = other.constrainedHeight;
        layout.barrierAllowsGoneWidgets = other.barrierAllowsGoneWidgets;
        layout.wrapBehavior = other.wrapBehavior;

        TransformState transform = constraintSet.transform;
        TransformState other1 = this.transform;
        // Only these four transform fields are copied; animateCircleAngleTo and the quantize
        // fields keep their constructor defaults in the clone.
        transform.animateRelativeTo = other1.animateRelativeTo;
        transform.pathMotionArc = other1.pathMotionArc;
        transform.pathRotate = other1.pathRotate;
        transform.motionStagger = other1.motionStagger;

        VisibilityState visibility = constraintSet.visibility;
        VisibilityState other2 = this.visibility;
        visibility.visibility = other2.visibility;
        visibility.alpha = other2.alpha;
        visibility.progress = other2.progress;
        visibility.visibilityMode = other2.visibilityMode;

        MotionState motion = constraintSet.motion;
        MotionState other3 = this.motion;
        // Every motion field is copied, so the clone's rotation, scale, pivot, translation and
        // elevation match this set's.
        motion.rotation = other3.rotation;
        motion.rotationX = other3.rotationX;
        motion.rotationY = other3.rotationY;
        motion.scaleX = other3.scaleX;
        motion.scaleY = other3.scaleY;
        motion.transformPivotX = other3.transformPivotX;
        motion.transformPivotY = other3.transformPivotY;
        motion.transformPivotTarget = other3.transformPivotTarget;
        motion.translationX = other3.translationX;
        motion.translationY = other3.translationY;
        motion.translationZ = other3.translationZ;
        motion.applyElevation = other3.applyElevation;
        motion.elevation = other3.elevation;
        constraintSet.version = this.version;

        return constraintSet;
    }
}
