// Stand-in for EasyFloat's (com.lzf.easyfloat) SidePattern: where a dragged float window settles.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** Stays where it is dropped. */
    DEFAULT,
    /** Snaps to the nearer left or right edge when dropped. */
    RESULT_HORIZONTAL
}
