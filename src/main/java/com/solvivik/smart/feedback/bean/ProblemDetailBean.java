/*
 * The answer to a help-center problem and how it is solved ("1": solved by the answer).
 */
package com.solvivik.smart.feedback.bean;

import java.io.Serializable;

public class ProblemDetailBean implements Serializable {
    private String answer;
    private String solutionType;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSolutionType() {
        return solutionType;
    }

    public void setSolutionType(String solutionType) {
        this.solutionType = solutionType;
    }
}
