// Stands in for JVerification's VerifyListener (cn.jiguang.verifysdk): the one-click sign-in result.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
