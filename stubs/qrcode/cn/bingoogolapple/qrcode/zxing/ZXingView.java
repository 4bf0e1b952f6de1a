// Stands in for ZXingView of BGAQRCode-Android (cn.bingoogolapple.qrcode): decodes a code from an
// image file with zxing and reports it to the delegate.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void decodeQRCode(String picturePath) {
        String result = QRCodeDecoder.syncDecodeQRCode(picturePath);
        if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
    }
}
