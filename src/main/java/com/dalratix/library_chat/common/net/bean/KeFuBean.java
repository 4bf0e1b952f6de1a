package com.dalratix.library_chat.common.net.bean;

import com.dalratix.baselibrary.utils.SPUtils;
import com.google.gson.Gson;
import java.util.List;

/**
 * Reply of api/userInfo/kefu: the service accounts and the common questions. The last reply is kept in SP "KeFu".
 */
public class KeFuBean {
    private List<KefuListBean> kefuList;
    private List<QuestionAnswerListBean> questionAnswerList;

    public List<KefuListBean> getKefuList() {
        return kefuList;
    }

    public List<QuestionAnswerListBean> getQuestionAnswerList() {
        return questionAnswerList;
    }

    public static void setKeFu(KeFuBean keFuBean) {
        SPUtils.set("KeFu", new Gson().toJson(keFuBean));
    }

    /**
     * Never null: before the first reply an empty bean is returned.
     */
    public static KeFuBean getKeFu() {
        KeFuBean keFuBean = new Gson().fromJson(SPUtils.getString("KeFu"), KeFuBean.class);
        return keFuBean == null ? new KeFuBean() : keFuBean;
    }

    public static class KefuListBean {
        private int userid;
        private String username;

        public int getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }
    }

    public static class QuestionAnswerListBean {
        private int id;
        private String question;
        private String answer;

        public int getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
