/*
 * Holds six string values in a plain mutable bean with no logic. A caller creates it empty with
 * the no-argument constructor and fills it through the setters. Each getter then returns whatever
 * was last set, or null if its setter was never called.
 */
package com.mirinix.winrealmoney.Model;

public class BeginnerLevelModel {
    String strName;
    String strCoin;
    String strClaim_Date;
    String strPreRupess;
    String strClaim;

    public BeginnerLevelModel() {
    }

    public String getStrCoin() {
        return strCoin;
    }

    public void setStrCoin(String strCoin) {
        this.strCoin = strCoin;
    }

    public String getStrClaim() {
        return strClaim;
    }

    public void setStrClaim(String strClaim) {
        this.strClaim = strClaim;
    }

    /**
     * This field is declared after some of the accessors. Java resolves field references in
     * methods regardless of declaration order, so this placement has no effect.
     */
    String strImageUrl;

    public String getStrPreRupess() {
        return strPreRupess;
    }

    public void setStrPreRupess(String strPreRupess) {
        this.strPreRupess = strPreRupess;
    }

    public String getStrClaim_Date() {
        return strClaim_Date;
    }

    public void setStrClaim_Date(String strClaim_Date) {
        this.strClaim_Date = strClaim_Date;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrImageUrl() {
        return strImageUrl;
    }

    public void setStrImageUrl(String strImageUrl) {
        this.strImageUrl = strImageUrl;
    }
}
