/*
 * Maps animation progress from 0 to 1 onto an elastic curve that swings beyond its end values
 * before settling. The constructor fixes the direction, amplitude and period. getInterpolation
 * dispatches on the direction to one of three curve methods. All three share the same clamping at
 * 0 and 1, the same default for a zero period and the same phase-shift setup.
 */
package com.pelvonor.chat.modules.chatroom.animation.interceplator;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

  private EasingType.Type type;
  private float amplitude;
  private float period;

  public ElasticInterpolator(EasingType.Type type, float amplitude, float period) {
    this.type = type;
    this.amplitude = amplitude;
    this.period = period;
  }

  @Override public float getInterpolation(float input) {
    if (type == EasingType.Type.IN) {
      return in(input, amplitude, period);
    } else if (type == EasingType.Type.OUT) {
      return out(input, amplitude, period);
    } else if (type == EasingType.Type.INOUT) {
      return inout(input, amplitude, period);
    }
    // A null type matches no branch, so every input then maps to 0.
    return 0;
  }

  private float in(float t, float a, float p) {
    float s;
    if (t == 0)
      return 0;
    // Inputs at or above 1 snap to exactly 1, so the curve always ends on its target.
    if (t >= 1f) {
      return 1;
    }
    if (p == 0) {
      p = 0.3f;
    }
    // amplitudes below 1 fall back to a = 1 and a quarter-period phase shift
    if (a == 0 || a < 1) {
      s = p / 4;
      a = 1;
    } else {
      // Here a is at least 1, so 1 / a stays within the domain of asin.
      s = (float) ((p / (2 * Math.PI)) * Math.asin(1 / a));
    }
    return -(float) (a * Math.pow(2, 10 * (t - 1f)) * Math.sin(2 * Math.PI * (t - 1f - s) / p));
  }

  private float out(float t, float a, float p) {
    float s;
    if (t == 0)
      return 0;
    if (t >= 1f) {
      return 1;
    }
    if (p == 0) {
      p = 0.3f;
    }
    if (a == 0 || a < 1) {
      s = p / 4;
      a = 1;
    } else {
      s = (float) ((p / (2 * Math.PI)) * Math.asin(1 / a));
    }
    // Example with a = 1, p = 0.3 and t = 0.5: s = 0.075, 2^-5 = 0.03125, and the sine term is
    // sin(5π/6) = 0.5, giving 1.015625, just past the end value.
    return (float) (a * Math.pow(2, -10 * t) * Math.sin(2 * Math.PI * (t - s) / p) + 1);
  }

  private float inout(float t, float a, float p) {
    float s;
    if (t == 0)
      return 0;
    if (t >= 1f) {
      return 1;
    }
    if (p == 0) {
      p = 0.45000002f;
    }
    if (a == 0 || a < 1) {
      s = p / 4;
      a = 1;
    } else {
      s = (float) ((p / (2 * Math.PI)) * Math.asin(1 / a));
    }
    // The first half plays the in-curve on doubled time at half height, and the second half plays
    // the out-curve lifted by 1. At t = 0.5 with a = 1 the second branch gives -0.5 + 1 = 0.5.
    if (t * 2f < 1) {
      return (float) (a * Math.pow(2, 10 * (t * 2f - 1f)) * Math.sin(
          2 * Math.PI * (t * 2f - 1f - s) / p) * -0.5);
    }

    return (float) (a * Math.pow(2, -10 * (t * 2f - 1f)) * Math.sin(
        2 * Math.PI * (t * 2f - 1f - s) / p) * 0.5 + 1);
  }
}
