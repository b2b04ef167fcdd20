/*
 * Builds a WeChat webpage message from the link, title and description, with a downscaled
 * thumbnail when one loads, and sends it through the WeChat SDK on a background thread. The two
 * public methods differ only in the scene, a friend chat or Moments. Each send creates and
 * registers its own IWXAPI with the app key from MyApplication.
 */
package com.app.xiaoju.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.xiaoju.application.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Shares a web link to WeChat. WeChat's answer arrives in WXEntryActivity, which posts
 * WeChartShareEventMessage.
 */
public class ShareUtil {

    /**
     * 分享给微信好友
     */
    public static void shareWx(Activity activity, String link, String title, String desc, String thumb) {
        share(activity, link, title, desc, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享到朋友圈
     */
    public static void shareWxpyq(Activity activity, String link, String title, String desc, String thumb) {
        share(activity, link, title, desc, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * The thumb is an image URL, so it is fetched off the UI thread; the link is shared without a
     * thumbnail if it cannot be loaded.
     */
    private static void share(final Activity activity, final String link, final String title,
                              final String desc, final String thumb, final int scene) {
        // A new thread for each share, because opening the thumb URL is network I/O, which Android
        // refuses on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = link;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = desc;
                try {
                    // Any failure here, including a bad or null URL or an unreadable stream, lands
                    // in the catch, and the message is still sent without a thumbnail.
                    InputStream in = new URL(thumb).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        // Fixed at 120 by 120 px whatever the source's shape, so a non-square
                        // image is stretched.
                        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120, true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The time suffix gives each request its own transaction id.
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                req.scene = scene;
                // Created and registered on this background thread, on every share.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, MyApplication.WE_CHART_APP_KEY, false);
                api.registerApp(MyApplication.WE_CHART_APP_KEY);
                api.sendReq(req);
            }
        }).start();
    }
}
