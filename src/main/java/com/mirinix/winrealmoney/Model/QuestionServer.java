/*
 * Holds twelve string values in a mutable bean with no behavior. Callers build it with the
 * explicit no-argument constructor, assign values through the setters and read them back through
 * getters that return the stored reference unchanged. Nothing here checks, converts or links the
 * values. Any unset field reads as null, and any consistency between fields is left to the code
 * that fills them.
 */
package com.mirinix.winrealmoney.Model;

public class QuestionServer {

    /**
     * Fields are package-private, so other classes in this package can bypass the setters and
     * assign them directly.
     */
    String strId;
    String strUserId;
    String strEmail;
    /**
     * This field, like every other one here, is a String, so comparisons or arithmetic on it need
     * the caller to parse it first.
     */
    String strQueFlag;
    String strquestionid;
    String strsubllevelid;
    String strSync_status;
    String strquestionc_id;
    String strquestiondate;
    String strlevelcount;
    String strLifeLine;
    String strQueName;

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getStrQueFlag() {
        return strQueFlag;
    }

    public void setStrQueFlag(String strQueFlag) {
        this.strQueFlag = strQueFlag;
    }

    public String getStrquestionid() {
        return strquestionid;
    }

    public void setStrquestionid(String strquestionid) {
        this.strquestionid = strquestionid;
    }

    public String getStrsubllevelid() {
        return strsubllevelid;
    }

    public void setStrsubllevelid(String strsubllevelid) {
        this.strsubllevelid = strsubllevelid;
    }

    public String getStrSync_status() {
        return strSync_status;
    }

    public void setStrSync_status(String strSync_status) {
        this.strSync_status = strSync_status;
    }

    public String getStrquestionc_id() {
        return strquestionc_id;
    }

    public void setStrquestionc_id(String strquestionc_id) {
        this.strquestionc_id = strquestionc_id;
    }

    public String getStrquestiondate() {
        return strquestiondate;
    }

    public void setStrquestiondate(String strquestiondate) {
        this.strquestiondate = strquestiondate;
    }

    public String getStrlevelcount() {
        return strlevelcount;
    }

    public void setStrlevelcount(String strlevelcount) {
        this.strlevelcount = strlevelcount;
    }

    public String getStrLifeLine() {
        return strLifeLine;
    }

    public void setStrLifeLine(String strLifeLine) {
        this.strLifeLine = strLifeLine;
    }

    public String getStrQueName() {
        return strQueName;
    }

    public void setStrQueName(String strQueName) {
        this.strQueName = strQueName;
    }

    /**
     * Declared explicitly but empty, so every field starts out null.
     */
    public QuestionServer() {
    }
}
