/*
 * The page that writes a feedback: what the user typed, as its presenter reads it to send.
 */
package com.calverex.smart.feedback.base.model;

public interface IAddFeedbackView {
    String getFeedbackMessage();

    String getFeedbackContact();
}
