/*
 * One question and its answer, held in public fields.
 */
package com.fenberex.module_setting.entity;

public
class HelpFeedbackModel {
    public String answer;
    public String question;
}
