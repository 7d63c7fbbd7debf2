package com.mirinix.winrealmoney.Model;

/**
 * One answer option of the level quiz, shuffled before it is shown.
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
