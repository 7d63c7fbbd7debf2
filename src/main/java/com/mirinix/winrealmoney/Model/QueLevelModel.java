/*
 * Holds ten string values for one question level in a mutable bean that implements Serializable,
 * so Java serialization can write an instance out and restore it. Every field is a String, which
 * is itself serializable, so no field blocks that. The constructor is the implicit no-argument
 * one, and a field whose setter was never called stays null after a round trip.
 */
package com.mirinix.winrealmoney.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or renaming fields or methods changes that value, and data serialized before the change then
 * fails to deserialize.
 */
public class QueLevelModel implements Serializable {
    String question_name_quiz;
    String question_name;
    /**
     * Stored as text like every other field, so code that reads it as a number must parse it and
     * handle null or non-numeric text.
     */
    String total_seconds;
    String question_count;
    String earn_rs;
    String earn_dollar;
    String ads_count;
    String break_count;
    String break_time;
    String question_coin;

    public String getQuestion_name() {
        return question_name;
    }

    public void setQuestion_name(String question_name) {
        this.question_name = question_name;
    }

    public String getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(String question_count) {
        this.question_count = question_count;
    }

    public String getEarn_rs() {
        return earn_rs;
    }

    public void setEarn_rs(String earn_rs) {
        this.earn_rs = earn_rs;
    }

    public String getEarn_dollar() {
        return earn_dollar;
    }

    public void setEarn_dollar(String earn_dollar) {
        this.earn_dollar = earn_dollar;
    }

    public String getTotal_seconds() {
        return total_seconds;
    }

    public void setTotal_seconds(String total_seconds) {
        this.total_seconds = total_seconds;
    }

    public String getAds_count() {
        return ads_count;
    }

    public void setAds_count(String ads_count) {
        this.ads_count = ads_count;
    }

    public String getBreak_count() {
        return break_count;
    }

    public void setBreak_count(String break_count) {
        this.break_count = break_count;
    }

    public String getBreak_time() {
        return break_time;
    }

    public void setBreak_time(String break_time) {
        this.break_time = break_time;
    }

    public String getQuestion_name_quiz() {
        return question_name_quiz;
    }

    public void setQuestion_name_quiz(String question_name_quiz) {
        this.question_name_quiz = question_name_quiz;
    }

    public String getQuestion_coin() {
        return question_coin;
    }

    public void setQuestion_coin(String question_coin) {
        this.question_coin = question_coin;
    }
}
