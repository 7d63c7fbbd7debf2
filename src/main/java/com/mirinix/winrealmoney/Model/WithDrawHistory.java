/*
 * Holds one withdrawal record as strings: amount, status, type, date, and two more values named
 * admin and request. Amount and type have setters only, so they can be set but not read back
 * through this class, while the other four have both.
 */
package com.mirinix.winrealmoney.Model;

/**
 * One withdraw_history entry. Fields stay null until set.
 */
public class WithDrawHistory {
    /**
     * Kept as text, so no number parsing or formatting happens here.
     */
    String strAmount;
    String strStatus;
    String strType;
    String strDate;
    String strAdmin;
    String strRequest;

    public void setStrAmount(String strAmount) {
        this.strAmount = strAmount;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrAdmin() {
        return strAdmin;
    }

    public void setStrAdmin(String strAdmin) {
        this.strAdmin = strAdmin;
    }

    public String getStrRequest() {
        return strRequest;
    }

    public void setStrRequest(String strRequest) {
        this.strRequest = strRequest;
    }
}
