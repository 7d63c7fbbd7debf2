package com.mirinix.winrealmoney.Model;

/**
 * One answer option of the level quiz; the four are put in a fixed new order before they are shown.
 */
public class QuestionModel1 {
    String strOption1;

    public QuestionModel1(String strOption1) {
        this.strOption1 = strOption1;
    }

    public String getStrOption1() {
        return strOption1;
    }
}
