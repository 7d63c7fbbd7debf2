package com.mirinix.winrealmoney.Model;

/**
 * One row of the question table, filled by DatabaseHandler.getAllQue. Fields stay null until set.
 */
public class QuestionModel {
    String id;
    String queId;
    String brief_question;
    String option1;
    String option2;
    String option3;
    String option4;
    String correctAns;
    String explaination;
    String queName;

    public void setId(String id) {
        this.id = id;
    }

    public String getQueId() {
        return queId;
    }

    public void setQueId(String queId) {
        this.queId = queId;
    }

    public String getBrief_question() {
        return brief_question;
    }

    public void setBrief_question(String brief_question) {
        this.brief_question = brief_question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getCorrectAns() {
        return correctAns;
    }

    public void setCorrectAns(String correctAns) {
        this.correctAns = correctAns;
    }

    public String getExplaination() {
        return explaination;
    }

    public void setExplaination(String explaination) {
        this.explaination = explaination;
    }

    public String getQueName() {
        return queName;
    }

    public void setQueName(String queName) {
        this.queName = queName;
    }
}
