/*
 * Groups fifteen string values for one entry into a mutable bean with no logic or validation. Code
 * creates it with the no-argument constructor, sets whichever values it has and reads them back
 * through the getters. Any field left unset reads as null. Every value is stored as text, so a
 * caller that needs a number must parse it and handle null or malformed text itself.
 */
package com.mirinix.winrealmoney.Model;

public class LeaderBoardModel {
    String strId;
    String strName;
    String strProfile;
    String strTotalEarn;

    public String getStrLuckyNo() {
        return strLuckyNo;
    }

    public void setStrLuckyNo(String strLuckyNo) {
        this.strLuckyNo = strLuckyNo;
    }

    public String getStrSelectedNo() {
        return strSelectedNo;
    }

    public void setStrSelectedNo(String strSelectedNo) {
        this.strSelectedNo = strSelectedNo;
    }

    /**
     * These fields sit below the accessors that use them. Java lets methods reference fields
     * declared later in the class, so moving these declarations changes nothing.
     */
    String strLuckyNo;
    String strSelectedNo;
    String strStatus;

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    /**
     * Accessor names repeat the field names exactly, including the set prefix, which gives
     * getSetReward and setSetReward here. Renaming a field without renaming its accessors would
     * leave the two out of step.
     */
    public String getSetReward() {
        return setReward;
    }

    public void setSetReward(String setReward) {
        this.setReward = setReward;
    }

    public String getSetBouns() {
        return setBouns;
    }

    public void setSetBouns(String setBouns) {
        this.setBouns = setBouns;
    }

    String setReward;

    public String getSetBonsType() {
        return setBonsType;
    }

    public void setSetBonsType(String setBonsType) {
        this.setBonsType = setBonsType;
    }

    String setBonsType;

    String setBouns;


    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrProfile() {
        return strProfile;
    }

    public void setStrProfile(String strProfile) {
        this.strProfile = strProfile;
    }

    public String getStrTotalEarn() {
        return strTotalEarn;
    }

    public void setStrTotalEarn(String strTotalEarn) {
        this.strTotalEarn = strTotalEarn;
    }

    public String getStrTOtal_Coin() {
        return strTOtal_Coin;
    }

    public void setStrTOtal_Coin(String strTOtal_Coin) {
        this.strTOtal_Coin = strTOtal_Coin;
    }

    public String getStrSublevel() {
        return strSublevel;
    }

    public void setStrSublevel(String strSublevel) {
        this.strSublevel = strSublevel;
    }

    public String getStrSuperLevel() {
        return strSuperLevel;
    }

    public void setStrSuperLevel(String strSuperLevel) {
        this.strSuperLevel = strSuperLevel;
    }

    public String getStrDis() {
        return strDis;
    }

    public void setStrDis(String strDis) {
        this.strDis = strDis;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    /**
     * These are declared after their accessors, like the fields above. Each is package-private, so
     * classes in this package can read or write it directly without going through the setters.
     */
    String strTOtal_Coin;
    String strSublevel;
    String strSuperLevel;
    String strDis;
    String strEmail;

    public LeaderBoardModel() {
    }
}
