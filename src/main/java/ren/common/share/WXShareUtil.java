/*
 * Sends a web page link to WeChat. After construction, initWx creates and registers the API
 * object, and showWx then either offers a download dialog when WeChat is missing or calls
 * wechatShare. wechatShare builds the message and attaches a thumbnail: the bundled raw logo when
 * logo_url is empty or null, or an image loaded by Glide. In the Glide case the request is sent
 * from the load callback, so sending is asynchronous.
 */
package ren.common.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.bian.ninety.center.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ren.common.Constant;

public class WXShareUtil {

    /** 微信分享 */
    public IWXAPI api;

    private Context context;
    private String url;
    private String title;
    private String content;
    private String logo_url;
    /**
     * Used as the message title only when the flag is 1; flag 0 uses title instead.
     */
    private String FriendContent;

    public WXShareUtil(Context context, String url, String title, String content, String logo_url, String friendContent) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.content = content;
        this.logo_url = logo_url;
        FriendContent = friendContent;
    }

    public void initWx() {
        api = WXAPIFactory.createWXAPI(context, Constant.WX_APP_ID, true);
        api.registerApp(Constant.WX_APP_ID);
    }

    /**
     * The scene is passed on as wechatShare's flag; when WeChat is absent, the download button
     * hands off to DownWeChat and nothing is sent.
     */
    public void showWx(final int scene) {
        if (api != null) {
            if (!api.isWXAppInstalled()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("请先下载微信客户端");
                builder.setPositiveButton("下载",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownWeChat downWeChat = new DownWeChat(context);
                                downWeChat.showDownloadDialog();
                            }
                        });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            } else {
                wechatShare(scene, url, title, content, logo_url);
            }
        }
    }

    private void wechatShare(final int flag, String url, String title,
                             String content, final String logo_url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        // Any flag other than 0 or 1 leaves the title unset but still sends the message to the
        // timeline scene below.
        if (flag == 0) {
            msg.title = title;
        } else if (flag == 1) {
            msg.title = FriendContent;
        }
        msg.description = content;

        // Both null and empty logo paths take the bundled-logo branch, which sends at once.
        if ("".equals(logo_url) || logo_url == null) {
            msg.setThumbImage(BitmapFactory.decodeStream(context.getResources().openRawResource(R.raw.share_logo)));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction tag for this request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Only flag 0 targets a chat session; every other value targets the timeline.
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            String imgUrl = "";
            // This uses contains, not startsWith, so "img/a.png" becomes CSettingValue.IP plus
            // "img/a.png", while any string containing a scheme is loaded unchanged.
            if (logo_url.contains("http://") || logo_url.contains("https://")) {
                imgUrl = logo_url;
            } else {
                imgUrl = CSettingValue.IP + logo_url;
            }

            // Only onResourceReady is overridden, so the request is sent only when Glide delivers
            // a bitmap; a failed load sends nothing.
            Glide.with(context).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The loaded image is passed through ImageUtil.scaleWidthImg with 100f before
                    // it becomes the thumbnail.
                    msg.setThumbImage(ImageUtil.scaleWidthImg(resource, 100f));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);
                }
            });

        }

    }
}
