/*
 * Wraps one animation so that a child being removed from parent stays drawn until the animation
 * ends, then calls parent.endViewTransition(child). The constructor posts the object to parent,
 * and run and getTransformation coordinate through the ended, finished and pending flags.
 */
package com.prilavio.callrecord.support;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class DelayedRemovalAnimation extends AnimationSet implements Runnable {

   public boolean ended, finished, pending = true;
   public final ViewGroup parent;
   public final View child;

   public DelayedRemovalAnimation(Animation animation, ViewGroup parent, View child) {
      super(false);

      this.parent = parent;
      this.child = child;


      this.addAnimation(animation);
      parent.post(this);
   }

   @Override
   public void run() {
      // run clears pending and each drawn frame sets it again. When a post arrives with no frame
      // in between, or after the animation has ended, the transition is ended and finished is set,
      // which makes getTransformation return false.
      if(!ended && pending) {
         pending = false;
         parent.post(this);
      } else {
         parent.endViewTransition(child);
         finished = true;
      }
   }

   @Override
   public boolean getTransformation(long currentTime, Transformation transformation) {
      pending = true;
      if(ended) {
         return !this.finished;
      } else {
         if(!super.getTransformation(currentTime, transformation)) {
            ended = true;
            DrawListeners.addOneShot(parent, this);
         }

         return true;
      }
   }

   @Override
   public boolean getTransformation(long currentTime, Transformation transformation, float scale) {
      pending = true;
      if(ended) {
         return !this.finished;
      } else {
         if(!super.getTransformation(currentTime, transformation, scale)) {
            ended = true;
            DrawListeners.addOneShot(parent, this);
         }

         return true;
      }
   }
}
