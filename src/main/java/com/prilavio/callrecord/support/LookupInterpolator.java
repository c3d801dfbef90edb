/*
 * Maps animation progress through a table of evenly spaced samples, interpolating linearly between
 * neighbouring samples; the table needs at least two entries.
 */
package com.prilavio.callrecord.support;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
   public final float[] values;
   public final float step;

   public LookupInterpolator(float[] values) {
      this.values = values;
      this.step = 1.0F / (float)(this.values.length - 1);
   }

   @Override
   public final float getInterpolation(float input) {
      if (input >= 1.0F) {
         return 1.0F;
      }
      if (input <= 0.0F) {
         return 0.0F;
      }
      // For example, with values {0, 0.5, 1} the step is 0.5, and an input of 0.25 gives position
      // 0 and a result of 0.5 × (0.25 / 0.5) = 0.25.
      int position = Math.min((int)((float)(this.values.length - 1) * input), this.values.length - 2);
      float start = this.values[position];
      return (this.values[position + 1] - start) * ((input - (float)position * this.step) / this.step) + start;
   }
}
