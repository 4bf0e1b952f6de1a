// Stands in for ScanBoxView of BGAQRCode-Android (cn.bingoogolapple.qrcode): the scan frame's tip text.
package cn.bingoogolapple.qrcode.core;

public class ScanBoxView {
    private String tipText = "";

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
