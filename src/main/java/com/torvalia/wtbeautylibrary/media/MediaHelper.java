package com.torvalia.wtbeautylibrary.media;

public class MediaHelper {

    public static class Audio {
        /**
         * Audio sample rate in Hz.
         */
        public static final int SAMPLE_RATE = 44100;
    }

    /**
     * How much motion the encoder is sized for; the factor scales the bit rate.
     */
    public enum Quality {
        LOW(1), MEDIUM(2), HIGH(4);

        final int factor;

        Quality(int factor) {
            this.factor = factor;
        }
    }

    public static class Video {
        /**
         * H.264 bit rate in bit/s: pixels per second x quality factor x 0.07. For example
         * 720x1280 at 20 fps with HIGH gives 720 * 1280 * 20 * 4 * 0.07 = 5,160,960.
         */
        public static int calcBitRate(int width, int height, int frameRate, Quality quality) {
            return (int) ((long) width * height * frameRate * quality.factor * 7 / 100);
        }
    }

}
