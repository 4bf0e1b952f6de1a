/*
 * Carries version-check fields (two int flags, a version string, text, a download URL and an
 * ios_check value) and implements Parcelable so instances can be passed between Android
 * components. The Parcel constructor and writeToParcel must handle the same six fields in the same
 * order.
 */
package com.dalratix.motorke.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionUpdateBean implements Parcelable {

    /**
     * is_new : 1
     * enforce : 2
     * version_code : 1.0.0
     * content : hahah
     * downloadurl :
     * ios_check: 0 不需要审核 1 审核中
     */

    private int is_new;
    private int enforce;
    private String version_code;
    private String content;
    private String downloadurl;

    /**
     * ios 是否审核
     */
    private int ios_check;

    /**
     * Reads ints and strings in exactly the order writeToParcel writes them; adding or reordering
     * a field in one without the other shifts every later read.
     */
    protected VersionUpdateBean(Parcel in) {
        is_new = in.readInt();
        enforce = in.readInt();
        version_code = in.readString();
        content = in.readString();
        downloadurl = in.readString();
        ios_check = in.readInt();
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getEnforce() {
        return enforce;
    }

    public void setEnforce(int enforce) {
        this.enforce = enforce;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public int getIos_check() {
        return ios_check;
    }

    public void setIos_check(int ios_check) {
        this.ios_check = ios_check;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(is_new);
        parcel.writeInt(enforce);
        parcel.writeString(version_code);
        parcel.writeString(content);
        parcel.writeString(downloadurl);
        parcel.writeInt(ios_check);
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances from a Parcel and
     * to size arrays of them.
     */
    public static final Creator<VersionUpdateBean> CREATOR = new Creator<VersionUpdateBean>() {
        @Override
        public VersionUpdateBean createFromParcel(Parcel in) {
            return new VersionUpdateBean(in);
        }

        @Override
        public VersionUpdateBean[] newArray(int size) {
            return new VersionUpdateBean[size];
        }
    };
}
