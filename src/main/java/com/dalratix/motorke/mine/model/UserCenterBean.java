/*
 * Mine tab data as parsed: nav holds four counts, fans, follow, release and collect, and userinfo
 * holds the score. Gson leaves either object null when the JSON lacks it, so the getters can
 * return null.
 */
package com.dalratix.motorke.mine.model;

public class UserCenterBean {

    private NavBean nav;
    private UserinfoBean userinfo;

    public NavBean getNav() {
        return nav;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class NavBean {
        private int fans;
        private int follow;
        private int release;
        private int collect;

        public int getFans() {
            return fans;
        }

        public int getFollow() {
            return follow;
        }

        public int getRelease() {
            return release;
        }

        public int getCollect() {
            return collect;
        }
    }

    /**
     * Only score is read from this object.
     */
    public static class UserinfoBean {
        private int score;

        public int getScore() {
            return score;
        }
    }
}
