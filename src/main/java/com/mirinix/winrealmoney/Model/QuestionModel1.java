package com.mirinix.winrealmoney.Model;

/**
 * One answer option of the level quiz; the four are put in a fixed new order before they are shown.
 */
public class QuestionModel1 {
    String strOption;

    public QuestionModel1(String strOption) {
        this.strOption = strOption;
    }

    public String getStrOption() {
        return strOption;
    }
}
