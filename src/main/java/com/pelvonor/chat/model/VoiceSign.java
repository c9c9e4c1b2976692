/*
 * Serializable holder exposing a status, a duration and a path as public fields.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

public class VoiceSign implements Serializable {

    public int status;
    public int duration;
    public String path;
}
