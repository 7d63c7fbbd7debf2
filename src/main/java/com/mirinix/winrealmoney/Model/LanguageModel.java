/*
 * Carries four string values as a mutable bean with no logic; every field stays null until its
 * setter runs, and each getter returns the stored reference unchanged.
 */
package com.mirinix.winrealmoney.Model;

public class LanguageModel {

    /**
     * Even the id is kept as a String, so nothing here checks that it is numeric.
     */
    String id;
    String strLan;
    String strImage;
    String country_name;
    public LanguageModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStrLan() {
        return strLan;
    }

    public void setStrLan(String strLan) {
        this.strLan = strLan;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getStrImage() {
        return strImage;
    }

    public void setStrImage(String strImage) {
        this.strImage = strImage;
    }
}
