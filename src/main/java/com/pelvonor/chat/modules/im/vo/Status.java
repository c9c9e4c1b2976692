package com.pelvonor.chat.modules.im.vo;

/**
 * State of a {@link Resource}: still loading, loaded, or failed.
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
