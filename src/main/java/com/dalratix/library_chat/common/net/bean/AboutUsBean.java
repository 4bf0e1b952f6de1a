/*
 * Gson target for the version reply. It holds the download URL under the JSON key "downloadurl".
 */
package com.dalratix.library_chat.common.net.bean;

/**
 * Reply of api/common/version.
 */
public class AboutUsBean {

    public static class DataBean {
        private String downloadurl;

        public String getDownloadurl() {
            return downloadurl;
        }
    }
}
