/*
 * Plain holder pairing a Video with a Coin_log and a status string through getters and setters,
 * with no logic or checks; unset fields read as null.
 */
package com.pelvonor.chat.model;

public class VideoCoin_log {
    private Video video;

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    private Coin_log coin_log;

    public Coin_log getCoin_log() {
        return coin_log;
    }

    public void setCoin_log(Coin_log coin_log) {
        this.coin_log = coin_log;
    }

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
