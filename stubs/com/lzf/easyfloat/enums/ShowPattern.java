// Stand-in for EasyFloat's (com.lzf.easyfloat) ShowPattern: when an app-wide float window shows.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    /** Only while the app is in the foreground. */
    FOREGROUND,
    /** Only while the app is in the background. */
    BACKGROUND
}
