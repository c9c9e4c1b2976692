/*
 * Plain settings bean of thirteen double fields, each with an a_ prefix and a getter and setter
 * pair.
 */
package com.pelvonor.chat.model;

public class FaceTheme {

    /**
     * Every field defaults to 0.0 when never set, and the setters store any double, including
     * negatives or NaN, without range checks.
     */
    private double a_mopi;
    private double a_shoulian;
    private double a_dayan;
    private double a_xiaba;
    private double a_zuixing;
    private double a_shoubi;
    private double a_liangyan;
    private double a_yandai;
    private double a_xiaolian;
    private double a_meiya;
    private double a_smallface;
    private double a_shoue;
    private double a_fuse;

    /**
     * Each accessor reads or writes only its own field, so one setting changes without touching
     * the others.
     */
    public double getA_mopi() {
        return a_mopi;
    }

    public void setA_mopi(double a_mopi) {
        this.a_mopi = a_mopi;
    }

    public double getA_shoulian() {
        return a_shoulian;
    }

    public void setA_shoulian(double a_shoulian) {
        this.a_shoulian = a_shoulian;
    }

    public double getA_dayan() {
        return a_dayan;
    }

    public void setA_dayan(double a_dayan) {
        this.a_dayan = a_dayan;
    }

    public double getA_xiaba() {
        return a_xiaba;
    }

    public void setA_xiaba(double a_xiaba) {
        this.a_xiaba = a_xiaba;
    }

    public double getA_zuixing() {
        return a_zuixing;
    }

    public void setA_zuixing(double a_zuixing) {
        this.a_zuixing = a_zuixing;
    }

    public double getA_shoubi() {
        return a_shoubi;
    }

    public void setA_shoubi(double a_shoubi) {
        this.a_shoubi = a_shoubi;
    }

    public double getA_liangyan() {
        return a_liangyan;
    }

    public void setA_liangyan(double a_liangyan) {
        this.a_liangyan = a_liangyan;
    }

    public double getA_yandai() {
        return a_yandai;
    }

    public void setA_yandai(double a_yandai) {
        this.a_yandai = a_yandai;
    }

    public double getA_xiaolian() {
        return a_xiaolian;
    }

    public void setA_xiaolian(double a_xiaolian) {
        this.a_xiaolian = a_xiaolian;
    }

    public double getA_meiya() {
        return a_meiya;
    }

    public void setA_meiya(double a_meiya) {
        this.a_meiya = a_meiya;
    }

    public double getA_smallface() {
        return a_smallface;
    }

    public void setA_smallface(double a_smallface) {
        this.a_smallface = a_smallface;
    }

    public double getA_shoue() {
        return a_shoue;
    }

    public void setA_shoue(double a_shoue) {
        this.a_shoue = a_shoue;
    }

    public double getA_fuse() {
        return a_fuse;
    }

    public void setA_fuse(double a_fuse) {
        this.a_fuse = a_fuse;
    }
}
