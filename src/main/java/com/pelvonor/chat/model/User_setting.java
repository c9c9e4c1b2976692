/*
 * Groups fifteen int settings in one Serializable bean, and any setting not yet assigned reads as
 * 0 because each field is a primitive. The fields have no access modifier, so classes in the same
 * package can read and write them directly without the accessors. No serialVersionUID is declared,
 * so the runtime computes one from the class shape, and changing the field list breaks reading
 * copies serialized earlier.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

public  class User_setting implements Serializable {

    /**
     * Nothing limits the values to a range; each setter stores whatever int it receives, negative
     * or large.
     */
    int show_inviter;
    int get_mass_msg;
    int show_location;
    int voice_notice;
    int vibration_notice;
    int show_income;
    int stealth;
    int voice_online;
    int video_online;
    int auto_reply_offline;
    int auto_reply_refuse;
    int auto_reply_busy;
    int show_pm_user_msg_guide;
    int show_gift_log;
    int show_send_gift_log;

    /**
     * show_gift_log and show_send_gift_log have getters but no setters, so outside this package
     * they can be read but not assigned through this class. Each of the other thirteen fields has
     * a getter and setter pair, though the setter for auto_reply_offline sits below the
     * show_income accessors rather than beside its getter.
     */
    public int getShow_gift_log() {
        return show_gift_log;
    }

    public int getShow_send_gift_log() {
        return show_send_gift_log;
    }

    public int getShow_pm_user_msg_guide() {
        return show_pm_user_msg_guide;
    }

    public void setShow_pm_user_msg_guide(int show_pm_user_msg_guide) {
        this.show_pm_user_msg_guide = show_pm_user_msg_guide;
    }

    public int getStealth() {
        return stealth;
    }

    public void setStealth(int stealth) {
        this.stealth = stealth;
    }

    public int getVideo_online() {
        return video_online;
    }

    public void setVideo_online(int video_online) {
        this.video_online = video_online;
    }

    public int getVoice_online() {
        return voice_online;
    }

    public void setVoice_online(int voice_online) {
        this.voice_online = voice_online;
    }

    public int getVoice_notice() {
        return voice_notice;
    }

    public void setVoice_notice(int voice_notice) {
        this.voice_notice = voice_notice;
    }

    public int getVibration_notice() {
        return vibration_notice;
    }

    public void setVibration_notice(int vibration_notice) {
        this.vibration_notice = vibration_notice;
    }

    public int getAuto_reply_offline() {
        return auto_reply_offline;
    }

    public int getGet_mass_msg() {
        return get_mass_msg;
    }

    public void setGet_mass_msg(int get_mass_msg) {
        this.get_mass_msg = get_mass_msg;
    }

    public int getShow_inviter() {
        return show_inviter;
    }

    public void setShow_inviter(int show_inviter) {
        this.show_inviter = show_inviter;
    }

    public int getShow_location() {
        return show_location;
    }

    public void setShow_location(int show_location) {
        this.show_location = show_location;
    }

    public int getShow_income() {
        return show_income;
    }

    public void setShow_income(int show_income) {
        this.show_income = show_income;
    }

    public void setAuto_reply_offline(int auto_reply_offline) {
        this.auto_reply_offline = auto_reply_offline;
    }

    public int getAuto_reply_refuse() {
        return auto_reply_refuse;
    }

    public void setAuto_reply_refuse(int auto_reply_refuse) {
        this.auto_reply_refuse = auto_reply_refuse;
    }

    public int getAuto_reply_busy() {
        return auto_reply_busy;
    }

    public void setAuto_reply_busy(int auto_reply_busy) {
        this.auto_reply_busy = auto_reply_busy;
    }
}
