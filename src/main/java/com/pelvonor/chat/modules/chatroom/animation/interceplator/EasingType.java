/*
 * Names the three easing directions an elastic interpolator can run in.
 */
package com.pelvonor.chat.modules.chatroom.animation.interceplator;

public class EasingType {

  public enum Type {
    IN, OUT, INOUT;
  }

}
