/*
 * Sends WeChat share requests for a mini program page, an image, or a web page, and compresses
 * bitmaps into JPEG bytes under a size cap. Each share method creates its own IWXAPI with the app
 * id, wraps a media object in a WXMediaMessage, and sends a SendMessageToWX.Req. The methods
 * differ in their media object and transaction string. Only shareToWXImage calls compressBitmap,
 * to build its thumbnail; the other two take thumbnail bytes from the caller as given.
 */
package com.dalratix.motorke.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalratix.motorke.R;

import java.io.ByteArrayOutputStream;

public class ShareUtils {

    /**
     * These are mini program page paths for shareWX's path argument: a page route plus id and name
     * query parameters. Several categories share one route and differ only in id, e.g.
     * pages/city/index with ids 7, 6, 8 and 2.
     */
    public static final String second_car = "pages/city/index?id=7&name=二手车";
    public static final String meet = "pages/city/index?id=6&name=约跑";
    public static final String idle = "pages/city/index?id=8&name=闲置";
    public static final String city = "pages/city/index?id=2&name=同城";
    public static final String topic = "pages/topic/index?id=3&name=话题";
    public static final String vote = "pages/vote/index?id=4&name=投票";
    public static final String question = "pages/vote/index?id=5&name=问答";
    public static final String test = "pages/play/index?id=9&name=测评";
    public static final String play = "pages/play/index?id=10&name=玩达人";


    /**
     * 分享到微信小程序
     *
     * @param context
     * @param path    微信端小程序跳转地址
     * @param title   跳转标题
     * @param des     跳转内容
     * @param image   缩略图
     */
    public static void shareWX(Context context, String path, String title, String des, byte[] image) {
        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_app_logo);
        String appId = "YOUR_WX_APP_ID";
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        //不同类型的小程序
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.baidu.com";
        miniProgramObj.miniprogramType = 0;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgramObj.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

        msg.title = title;
        msg.description = des;
        // The caller's bytes go in unchanged; unlike shareToWXImage, this method does not shrink
        // the thumbnail.
        msg.thumbData = image;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        // All three share methods target WXSceneSession, a chat conversation, rather than the
        // timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);

    }


    public static void shareToWXImage(Context context, Bitmap thumbBitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        // The full bitmap is the shared image, while a separately compressed copy serves as its
        // thumbnail.
        WXImageObject imgObj = new WXImageObject(thumbBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is capped at 32 * 1024 = 32768 bytes. If even quality 0 is too large,
        // compressBitmap returns null and thumbData is set to null.
        byte[] bytes = compressBitmap(thumbBitmap, 32 * 1024);
        msg.thumbData = bytes;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }


    /**
     * 分享到指定页面h5
     *
     * @param context
     * @param url     H5地址
     * @param title   标题
     * @param des     描述
     * @param image   缩略图
     */
    public static void shareToH5(Context context, String url, String title, String des, byte[] image) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url; //分享地址
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = des;
        msg.thumbData = image; //图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;

        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    //把Bitmap压缩成不超过maxSize字节的JPEG数据
    public static byte[] compressBitmap(Bitmap bitmap, long maxSize) {
        //定义将要被压缩成的图片的大小
        long fileSize = maxSize;//通过maxSize参数传递
        //创建字节数组输出流用来输出图片的字节数组
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        //设置位图的压缩质量，把bitmap的压缩信息写入bao(100表示不压缩)
        int options = 100;
        // The first attempt uses quality 100. For example, with maxSize 32768, output of 80000
        // bytes at quality 100 and 30000 at 90 loops twice, at 95 and then 90, and returns the
        // 30000 bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, bao);
        while (bao.toByteArray().length > fileSize && options > 0) {//循环判断是否超过上限,是->压缩,否->退出
            // Clearing the stream makes each attempt replace the previous bytes. Without the
            // reset, outputs would append, the size would only grow, and the loop would run down
            // to quality 0.
            bao.reset();//重置bao至空
            // The decrement runs before compress, so the qualities tried are 95, 90 and so on down
            // to 0. The loop then stops because options is no longer above 0.
            bitmap.compress(Bitmap.CompressFormat.JPEG, options -= 5, bao);
        }
        // A zero or negative maxSize always ends here with null unless compress wrote nothing,
        // since any written output has positive length.
        if (bao.toByteArray().length > fileSize) {//压缩到最低质量仍超过上限 则不发
            return null;
        } else {//不超过上限则返回压缩完成的数据
            return bao.toByteArray();
        }
    }

}
