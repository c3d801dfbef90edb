/*
 * Builds the matrix that maps a view's coordinates into those of a given ancestor by walking up
 * the parent chain.
 */
package com.prilavio.callrecord.support;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

abstract public class MatrixOffsets
{
    public static final ThreadLocal threadMatrix = new ThreadLocal();
    public static final ThreadLocal threadRect = new ThreadLocal();

    /**
     * Recursion reaches the topmost parent below viewParent first; each level then adds that
     * parent's negative scroll, the child's left and top offset, and the child's own matrix unless
     * it is identity. outMatrix is only appended to, so it must start as identity.
     */
    public static void transformMatrixToAncestor(ViewParent viewParent, View child, Matrix outMatrix)
    {
        ViewParent parent = child.getParent();

        if (parent instanceof View &&
            parent != viewParent)
        {
            View parentView = (View) parent;
            transformMatrixToAncestor(viewParent, parentView, outMatrix);
            outMatrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        outMatrix.preTranslate(child.getLeft(), child.getTop());
        if (!child.getMatrix().isIdentity())
        {
            outMatrix.preConcat(child.getMatrix());
        }
    }
}
