/*
 * Interface for steps that take MotionKey arguments, resolve to a MotionPath, merge with other
 * steps and apply a Transformer.
 */
package com.prilavio.callrecord.support;

public interface ChainStep
{
    public ChainStep withArgs(MotionKey argType);

    public MotionPath resolve(MotionKey argType);

    public ChainStep merge(ChainStep chainStep);

    public Object apply(Object obj, Transformer transformer);
}
