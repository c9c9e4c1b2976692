/*
 * Builds a gift animation description by scanning one resource directory. Each child whose name
 * contains "actor" becomes an Actor, with its timing, frame list and sounds read from that
 * folder's config.json. A child whose name contains "mp3" becomes the gift-wide sound path. Frames
 * carry only image paths and optional alpha values, and no image is loaded here. Actor also keeps
 * playback counters, which init resets to zero. Any exception ends the scan, and the returned
 * GiftAni then has actors and sound_path left null.
 */
package com.pelvonor.chat.modules.chatroom.model;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GiftEffectAnalyzer {

    /**
     * A GiftAni is always returned, even on failure, so callers must check actors for null. A path
     * that is not a directory makes listFiles return null, and the resulting NullPointerException
     * lands in the catch below like any parse error.
     */
    public GiftAni analyzeResourceFile(String resFilePath) {

        GiftAni giftAni = new GiftAni();
        ArrayList<Actor> actors = new ArrayList<Actor>();
        String sound = "";

        File path = new File(resFilePath);

        try {

            // listFiles is called again on every pass, and File gives no ordering guarantee, so
            // actors are added in whatever order the file system lists them.
            for (int i = 0; i < path.listFiles().length; i++) {
                File file = path.listFiles()[i];
                // A name containing both "actor" and "mp3" is handled as an actor folder, because
                // this test runs first.
                if (file.getName().contains("actor")) {
                    Actor actor = new Actor();
                    String actor_path = file.getAbsolutePath();

                    // Each actor folder must hold its own config.json. If it is absent, the
                    // FileInputStream constructor throws and the whole scan is abandoned.
                    String file_config_json = file.getAbsolutePath() + File.separator + "config.json";
                    File configFile = new File(file_config_json);
                    FileInputStream fin = new FileInputStream(configFile);
                    // The whole file is read, looping until the buffer is full or the stream ends,
                    // so short reads do not cut the JSON text off.
                    byte[] buf = new byte[(int) configFile.length()];
                    try {
                        int off = 0;
                        int n;
                        while (off < buf.length && (n = fin.read(buf, off, buf.length - off)) > 0) {
                            off += n;
                        }
                    } finally {
                        // Closing in finally releases the stream even when a read throws.
                        fin.close();
                    }
                    String config_str = EncodingUtils.getString(buf, "UTF-8");

                    if (configFile.exists()) {
                        JSONObject config = new JSONObject(config_str);
                        // framerate, duration and repeat are required keys. getInt throws when any
                        // of them is missing or not numeric.
                        actor.frameRate = config.getInt("framerate");
                        actor.duration = config.getInt("duration");
                        actor.repeat = config.getInt("repeat");
                        JSONArray frames = config.getJSONArray("frames");
                        for (int j = 0; j < frames.length(); j++) {
                            // Every frames entry needs integer min and max. If max is below min,
                            // the range loop below adds nothing.
                            int min = frames.getJSONObject(j).getInt("min");
                            int max = frames.getJSONObject(j).getInt("max");

                            int alpha_from = 255;
                            int alpha_to = 255;
                            // hasAlphaRamp marks that this frame group carries an alpha ramp.
                            // Frames without it keep the default opaque 255.
                            boolean hasAlphaRamp = false;
                            // When an alpha object is present, it must contain both from and to.
                            if (frames.getJSONObject(j).has("alpha")) {
                                hasAlphaRamp = true;
                                JSONObject alphaJson = frames.getJSONObject(j).getJSONObject("alpha");
                                alpha_from = alphaJson.getInt("from");
                                alpha_to = alphaJson.getInt("to");
                            }

                            // A single-index group with a "repeat" count adds that many entries
                            // for the same image. With alpha, entry r gets from + (to - from) * r
                            // / repeat, so 0 to 255 over 4 repeats gives 0, 63, 127, 191, and the
                            // to value itself is never reached. A repeat of 0 adds nothing.
                            if (min == max) {
                                // Image paths are the actor folder plus "frame" plus the index,
                                // with no file extension added.
                                String pic_path = actor_path + File.separator + "frame" + min;
                                Frame fr = new Frame();
                                fr.img_path = pic_path;
                                if (frames.getJSONObject(j).has("repeat")) {
                                    int repeat = frames.getJSONObject(j).getInt("repeat");
                                    for (int r = 0; r < repeat; r++) {
                                        Frame copy = new Frame();
                                        copy.img_path = pic_path;
                                        if (hasAlphaRamp) {
                                            copy.balpha = true;
                                            copy.alpha = alpha_from + ((alpha_to - alpha_from) * r) / repeat;
                                        }
                                        actor.frameBmps.add(copy);
                                    }
                                } else {
                                    // Without "repeat", one entry is added and its alpha stays at
                                    // the default 255, even when an alpha object was given.
                                    actor.frameBmps.add(fr);
                                }
                            } else {
                                // A range adds frames min through max inclusive. Alpha is
                                // interpolated so the first frame gets from and the last gets to.
                                // For example, min 1, max 5, from 0, to 200 gives 0, 50, 100, 150,
                                // 200.
                                for (int k = min; k <= max; k++) {
                                    String pic_path = actor_path + File.separator + "frame" + k;
                                    Frame fr = new Frame();
                                    fr.img_path = pic_path;
                                    if (hasAlphaRamp) {
                                        fr.balpha = true;
                                        fr.alpha = alpha_from + (alpha_to - alpha_from) * (k - min) / (max - min);
                                    }
                                    actor.frameBmps.add(fr);
                                }
                            }
                        }
                        if (config.has("sound")) {
                            JSONArray sounds = config.getJSONArray("sound");
                            for (int m = 0; m < sounds.length(); m++) {
                                String sound_file = sounds.getJSONObject(m).getString("src");
                                // Sound src values are taken as relative to the actor folder.
                                sound_file = actor_path + File.separator + sound_file;
                                sounds.getJSONObject(m).getInt("start");
                                actor.sound.add(sound_file);
                            }
                        }
                    }
                    actors.add(actor);
                } else if (file.getName().contains("mp3")) {
                    // If more than one child name contains "mp3", the last one listed wins.
                    sound = file.getAbsolutePath();
                }
            }

            // This is assigned only after the whole loop succeeds, so one bad actor folder leaves
            // actors null rather than partly filled.
            giftAni.actors = actors;
            giftAni.sound_path = sound;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return giftAni;
    }

    /**
     * analyzeResourceFile fills only actors and sound_path. from_who, gid and looping are left for
     * callers to set.
     */
    public static class GiftAni {
        public String from_who;
        public String sound_path;
        public ArrayList<Actor> actors;
        public int gid;   // gift id
        public boolean looping = false;
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to the
     * GiftEffectAnalyzer that created it.
     */
    public class Actor {
        public ArrayList<String> sound = new ArrayList<String>();

        public int frameRate;
        public long duration;
        public int repeat;
        /**
         * Holds one entry per displayed step, so an image with a repeat count shows up as several
         * consecutive entries.
         */
        public ArrayList<Frame> frameBmps = null;

        public int times;//执行次数
        public long playedTime;//开始执行的时间
        public int indexFrame;//当前帧索引
        public long stateTimeFrame;//当前帧执行时长
        public int width;

        public Actor() {
            frameBmps = new ArrayList<Frame>();
            width = 0;
            init();
        }

        /**
         * The constructor calls this. Calling it again zeroes the four progress counters but
         * leaves frames, sounds and width untouched.
         */
        public void init() {
            indexFrame = 0;
            stateTimeFrame = 0;
            times = 0;
            playedTime = 0;
        }
    }

    /**
     * balpha is set only when the config gave an alpha ramp for this frame. Otherwise alpha keeps
     * its opaque default of 255.
     */
    public class Frame {
        public boolean balpha = false;
        public int alpha = 255;
        public String img_path;
    }
}
