/*
 * Serializable holder for two effect picture strings, effect_pic and effect_pic_ios, each with a
 * plain getter and setter; both stay null until set.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

public class PetData implements Serializable {
    private String effect_pic;
    private String effect_pic_ios;

    public String getEffect_pic() {
        return effect_pic;
    }

    public void setEffect_pic(String effect_pic) {
        this.effect_pic = effect_pic;
    }

    public String getEffect_pic_ios() {
        return effect_pic_ios;
    }

    public void setEffect_pic_ios(String effect_pic_ios) {
        this.effect_pic_ios = effect_pic_ios;
    }
}
