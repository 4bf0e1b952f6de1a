/*
 * Message content holding a text string plus a list of question/answer entries, tagged
 * "RC:CommonQuestionMsg" with type code 30. The text is set through obtain, the String constructor
 * or setContent, while the question list is serialized by Gson into the extra map.
 */
package com.dalratix.library_chat.common.message;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

@MessageTag(value = "RC:CommonQuestionMsg", flag = 3)
@DestructionTag
public class CommonQestionMessage extends MessageContent {

    private String content;
    private List<Question> questions;

    /**
     * One entry of the list; Gson maps its three public fields to JSON keys of the same names.
     */
    public static class Question {
        public String id;
        public String question;
        public String answer;
    }

    private static final String TAG = "TextMessage";

    public CommonQestionMessage() {
    }

    public static CommonQestionMessage obtain(String content) {
        CommonQestionMessage model = new CommonQestionMessage();
        model.setContent(content);
        return model;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CommonQestionMessage(String content) {
        this.setContent(content);
    }

    @Override
    public String getContent() {
        return content;
    }

    /**
     * Returns a map with the single key "questions" holding the list as a JSON string, without the
     * content text; any exception yields null instead.
     */
    @Override
    public HashMap getExtraMap() {
        try {
            HashMap map = new HashMap();
            map.put("questions", new Gson().toJson(getQuestions()));
            return map;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public int getMsgType() {
        return 30;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
}
