package com.mirinix.winrealmoney.Model;

/**
 * One row of the question table, filled by DatabaseHandler.getAllQue: a question as the saved ones
 * hold it, with its name read through getQueName. Fields stay null until set.
 */
public class QuestionModel extends QuestionSaveModel {
    String queName;

    public String getQueName() {
        return queName;
    }

    public void setQueName(String queName) {
        this.queName = queName;
    }
}
