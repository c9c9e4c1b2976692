// Stand-in for EasyFloat's (com.lzf.easyfloat) OnFloatAnimator: the enter animation of a float
// window; callers only pass null (no animation).
package com.lzf.easyfloat.interfaces;

import android.animation.Animator;
import android.view.View;

public interface OnFloatAnimator {
    Animator enterAnim(View view);
}
