package com.torvalia.wtbeautylibrary.media;

public class MediaHelper {

    public static class Audio {
        /**
         * Audio sample rate in Hz.
         */
        public static final int SAMPLE_RATE = 44100;
    }

}
