/*
 * Shares a web link or a single local image to WeChat chats, WeChat Moments, QQ and Weibo through
 * each platform's SDK, and can also share a link as text to LINE through an intent. The two dialog
 * builders fill a ShareDialog item list whose callbacks call shareLink or shareImage with an
 * integer channel code: 1 is WeChat chat, 2 is Moments, 5 is QQ and 6 is Weibo, and shareLink also
 * accepts 4 for LINE. The QQ entry appears only when ServerConfig enables it. Link shares can also
 * report the chosen channel to the server through UserApi when a report id is given. No state is
 * kept between calls: each share creates its SDK client afresh, and QQ results go to
 * QqShareListener.
 */
package com.syrator.planet.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.system.BitmapUtils;
import com.eldabex.base.ui.widget.fresco.FrescoFileCache;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.ui.widget.ShareDialog;
import com.syrator.time.R;
import com.syrator.time.net.http.api.UserApi;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, and the integer channel codes are the only contract between the dialog
 * callbacks and the two share methods.
 */
public class ShareHelper {

    /**
     * Builds the same dialog with a null reportId, so selecting a channel never reports the share
     * to the server.
     */
    public static Dialog createShareDialog(final Activity activity, final String imgUrl, final String title, final String desc, final String target) {
        return createShareDialog(activity, imgUrl, title, desc, target, null);
    }

    /**
     * Builds the channel list, shows it and returns the Dialog from ShareDialog. When target is
     * null or empty it returns null and shows a toast instead. Each item shares first and then, if
     * reportId is non-empty, reports the channel. The report fires once the share is handed off,
     * whether or not the user finishes it in the other app.
     */
    public static Dialog createShareDialog(final Activity activity, final String imgUrl, final String title, final String desc, final String target, final String reportId) {
        if (TextUtils.isEmpty(target)) {
            ToastUtils.show("分享链接不能为空");
            return null;
        }

        // Items appear in the order they are added: WeChat chat, Moments, QQ if enabled, then
        // Weibo.
        List<ShareDialog.ShareItem> items = new ArrayList<>();
        items.add(new ShareDialog.ShareItem(activity.getString(R.string.wechat_session), R.drawable.share_wechat, new ShareDialog.ShareItemCallback() {
            @Override
            public void onSelected() {
                shareLink(activity, 1, imgUrl, title, desc, target);
                if (!TextUtils.isEmpty(reportId)) {
                    // These channel labels are what the server receives; they are separate from
                    // the integer codes passed to shareLink.
                    reportShare("wechat_firends", reportId);
                }
            }
        }));

        items.add(new ShareDialog.ShareItem(activity.getString(R.string.wechat_timeline), R.drawable.share_moment, new ShareDialog.ShareItemCallback() {
            @Override
            public void onSelected() {
                shareLink(activity, 2, imgUrl, title, desc, target);
                if (!TextUtils.isEmpty(reportId)) {
                    reportShare("wechat_timeline", reportId);
                }
            }
        }));

        // QQ is added only when the server config flag is on, so the dialog has three or four
        // entries.
        if (ServerConfig.getInstance().isQqEnabled()) {
            items.add(new ShareDialog.ShareItem(activity.getString(R.string.qq), R.drawable.share_qq, new ShareDialog.ShareItemCallback() {
                @Override
                public void onSelected() {
                    shareLink(activity, 5, imgUrl, title, desc, target);
                    if (!TextUtils.isEmpty(reportId)) {
                        reportShare("qq", reportId);
                    }
                }
            }));
        }

        items.add(new ShareDialog.ShareItem(activity.getString(R.string.weibo), R.drawable.share_weibo, new ShareDialog.ShareItemCallback() {
            @Override
            public void onSelected() {
                shareLink(activity, 6, imgUrl, title, desc, target);
                if (!TextUtils.isEmpty(reportId)) {
                    reportShare("weibo", reportId);
                }
            }
        }));

        return ShareDialog.showShareDialog(activity, items);
    }

    /**
     * Sends a fire-and-forget request to UserApi.shareContent with the channel label and id. Both
     * callbacks ignore the outcome, so a failed report is never shown to the user.
     */
    private static void reportShare(String channel, String reportId) {
        HttpClient.getInstance().create(UserApi.class)
                .shareContent(channel, reportId)
                .enqueue(new ProgressCallback<com.syrator.planet.base.http.model.BaseResponse>() {

                    @Override
                    public boolean onResult(int errorCode, @Nullable com.syrator.planet.base.http.model.BaseResponse result, @Nullable Throwable t) {
                        return false;
                    }

                    @Override
                    public void onSuccess(com.syrator.planet.base.http.model.BaseResponse response) {

                    }

                });
    }

    /**
     * Returns the preview image for a link. It looks up the cached file for url in
     * FrescoFileCache, asks BitmapUtils.compressImage for a 120 by 120 copy and decodes that copy.
     * A null or empty url, a cache miss, a null compression result or any exception leaves bitmap
     * null, and the bundled ic_share bitmap is used instead.
     */
    private static Bitmap loadThumbnail(Context context, String url) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                final File file = FrescoFileCache.getCachedFile(url);
                File thumbFile = null;
                if (file != null) {
                    thumbFile = BitmapUtils.compressImage(context, file, 120, 120);
                }
                if (thumbFile != null) {
                    bitmap = BitmapFactory.decodeFile(thumbFile.getPath());
                }
            } catch (Exception e) {
                // ignore
            }
        }
        // The fallback cast requires ic_share to be a bitmap drawable.
        if (bitmap == null) {
            bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_share)).getBitmap();
        }
        return bitmap;
    }

    /**
     * Shares target as a web link on the channel given by type; any code other than 1, 2, 4, 5 or
     * 6 does nothing. An empty target stops with a toast before any SDK is touched. Each branch
     * only hands the message to the platform app or SDK and returns; any result arrives later
     * through that SDK's callback.
     */
    public static void shareLink(Activity activity, int type, String imgUrl, String title, String desc, String target) {
        if (TextUtils.isEmpty(target)) {
            ToastUtils.show("分享链接不能为空");
            return;
        }

        switch (type) {
            case 2: // WeChat moments
                // Creates a new IWXAPI on each call with signature checking on; unlike
                // WxPayHelper, the client is neither cached nor registered here.
                IWXAPI iwxApi = WXAPIFactory.createWXAPI(activity,
                        "YOUR_WX_APP_ID", true);
                if (iwxApi.isWXAppInstalled()) {
                    final WXWebpageObject webpage = new WXWebpageObject(target);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = webpage;
                    // Loading the thumbnail, including the compression in loadThumbnail, runs
                    // synchronously on the caller's thread.
                    msg.setThumbImage(loadThumbnail(activity, imgUrl));

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    msg.title = title;
                    msg.description = desc;
                    // The scene alone separates Moments from a chat; otherwise the two WeChat
                    // branches build the same message.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    req.message = msg;
                    iwxApi.sendReq(req);
                } else {
                    // Without WeChat installed, only an install hint toast is shown and nothing is
                    // sent.
                    ToastUtils.show(R.string.login_wx_install_guide);
                }
                break;
            case 1: // WeChat friends
                IWXAPI iwxApi2
                        = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
                if (iwxApi2.isWXAppInstalled()) {
                    final WXWebpageObject webpage = new WXWebpageObject(target);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = webpage;
                    msg.setThumbImage(loadThumbnail(activity, imgUrl));

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    msg.title = title;
                    msg.description = desc;
                    req.message = msg;
                    iwxApi2.sendReq(req);
                } else {
                    ToastUtils.show(R.string.login_wx_install_guide);
                }
                break;
            case 4: // LINE
                // Joins the parts that are not empty. For example, title "A", desc "B" and target
                // "u" give "A\nB u"; with title and desc both empty, the text is just the URL.
                String text = "";
                if (!TextUtils.isEmpty(title)) {
                    text = title + "\n";
                }
                if (!TextUtils.isEmpty(desc)) {
                    text += desc + " ";
                }
                text += target;

                try {
                    // Names LINE's chat-picker activity explicitly and wraps the intent in a
                    // chooser. If the launch throws, the exception is printed and the share is
                    // dropped without a message to the user.
                    ComponentName name = new ComponentName("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivity");
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_SEND);
                    intent2.setType("text/plain");
                    intent2.putExtra(Intent.EXTRA_TEXT, text);
                    intent2.setComponent(name);
                    activity.startActivity(Intent.createChooser(intent2, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5: // QQ
                final Bundle bundle = new Bundle();
                // The default QQ type sends a link card made of the title, summary, remote image
                // URL and target URL; results go to QqShareListener.
                bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
                bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, desc);
                bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
                bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, target);

                final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
                tencent.shareToQQ(activity, bundle, new QqShareListener());
                break;
            case 6: // Weibo
                // Only a null desc falls back to the title; an empty string is kept as it is.
                if (desc == null) {
                    desc = title;
                }
                LogUtil.enableLog();

                final IWeiboShareAPI useApi = WeiboShareSDK
                        .createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
                // Registration and the message are built only when the Weibo app is installed;
                // otherwise an install hint toast is shown.
                if (useApi.isWeiboAppInstalled()) {
                    useApi.registerApp();

                    WeiboMultiMessage message = new WeiboMultiMessage();

                    // The message carries a text part holding the title, plus a webpage card with
                    // its own GUID, thumbnail and description.
                    TextObject textObject = new TextObject();
                    textObject.text = title;

                    WebpageObject mediaObject = new WebpageObject();
                    mediaObject.title = title;
                    mediaObject.actionUrl = target;
                    mediaObject.identify = Utility.generateGUID();
                    mediaObject.description = desc;

                    mediaObject.setThumbImage(loadThumbnail(activity, imgUrl));

                    message.mediaObject = mediaObject;
                    message.textObject = textObject;

                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    // The current time in milliseconds gives each request a distinct transaction
                    // tag.
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = message;
                    // Passes the activity's current intent to the SDK with a handler that toasts
                    // the response as a string; this happens before sendRequest.
                    useApi.handleWeiboResponse(activity.getIntent(), new IWeiboHandler.Response() {
                        @Override
                        public void onResponse(BaseResponse baseResponse) {
                            ToastUtils.show(baseResponse.toString());
                        }
                    });
                    useApi.sendRequest(activity, request);
                } else {
                    ToastUtils.show(R.string.login_wb_install_guide);
                }
                break;
        }
    }

    /**
     * Shared QQ callback for both link and image shares. Only onError does anything, showing the
     * SDK's error code, message and detail in a toast; completion and cancel are ignored.
     */
    public static class QqShareListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.show("onError: code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);

        }

        @Override
        public void onCancel() {
        }
    }

    // -------------------------------------------------------------------
    // 分享单张图片
    // -------------------------------------------------------------------

    public static void showShareDialog(final Activity activity, final String filePath) {
        // Image version of createShareDialog, with the same channels in the same order and the
        // same QQ config check. It does no reporting and no empty-path check, since shareImage
        // does that check. The shown dialog is not returned to the caller.
        List<ShareDialog.ShareItem> items = new ArrayList<>();
        items.add(new ShareDialog.ShareItem(activity.getString(R.string.wechat_session), R.drawable.share_wechat, new ShareDialog.ShareItemCallback() {
            @Override
            public void onSelected() {
                shareImage(activity, 1, filePath);
            }
        }));

        items.add(new ShareDialog.ShareItem(activity.getString(R.string.wechat_timeline), R.drawable.share_moment, new ShareDialog.ShareItemCallback() {
            @Override
            public void onSelected() {
                shareImage(activity, 2, filePath);
            }
        }));

        if (ServerConfig.getInstance().isQqEnabled()) {
            items.add(new ShareDialog.ShareItem(activity.getString(R.string.qq), R.drawable.share_qq, new ShareDialog.ShareItemCallback() {
                @Override
                public void onSelected() {
                    shareImage(activity, 5, filePath);
                }
            }));
        }

        items.add(new ShareDialog.ShareItem(activity.getString(R.string.weibo), R.drawable.share_weibo, new ShareDialog.ShareItemCallback() {
            @Override
            public void onSelected() {
                shareImage(activity, 6, filePath);
            }
        }));

        ShareDialog.showShareDialog(activity, items);
    }

    /**
     * Shares one local image file, given by its path, using shareLink's channel codes except LINE;
     * any other code does nothing. An empty path stops with a toast.
     */
    public static void shareImage(Activity activity, int type, String imageFile) {
        if (TextUtils.isEmpty(imageFile)) {
            ToastUtils.show("分享内容不能为空");
            return;
        }

        switch (type) {
            case 2: // WeChat moments
                IWXAPI iwxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
                if (iwxApi.isWXAppInstalled()) {
                    WXImageObject imageObject = new WXImageObject();
                    // The image is passed by its local path, with no title, description or
                    // thumbnail.
                    imageObject.setImagePath(imageFile);
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = imageObject;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The file path also serves as the request's transaction tag.
                    req.transaction = imageFile;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    req.message = mediaMessage;
                    iwxApi.sendReq(req);
                }
                // When WeChat is not installed, the image branches send nothing and show no toast,
                // unlike shareLink.
                break;
            case 1: // WeChat friends
                IWXAPI iwxApi2 = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
                if (iwxApi2.isWXAppInstalled()) {
                    WXImageObject imageObject = new WXImageObject();
                    imageObject.setImagePath(imageFile);
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = imageObject;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = imageFile;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.message = mediaMessage;
                    iwxApi2.sendReq(req);
                }
                break;
            case 5: // QQ
                final Bundle bundle = new Bundle();
                // Image type with a local file URL, empty title and summary, and the
                // SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE extra flag set.
                bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                bundle.putString(QQShare.SHARE_TO_QQ_TITLE, "");
                bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, "");
                bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageFile);
                bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);

                final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
                tencent.shareToQQ(activity, bundle, new QqShareListener());
                break;
            case 6: // Weibo
                LogUtil.enableLog();
                final IWeiboShareAPI useApi = WeiboShareSDK
                        .createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
                // This branch has no install check, so registration and sending happen whether or
                // not the Weibo app is present.
                useApi.registerApp();

                WeiboMultiMessage message = new WeiboMultiMessage();
                // The Weibo message holds only the image object, with a fresh GUID and an empty
                // title.
                ImageObject imageObject = new ImageObject();
                imageObject.identify = Utility.generateGUID();
                imageObject.imagePath = imageFile;
                imageObject.title = "";
                message.mediaObject = imageObject;

                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = message;
                // Same response hook as the link branch: it toasts the SDK response and is
                // registered before sendRequest.
                useApi.handleWeiboResponse(activity.getIntent(), new IWeiboHandler.Response() {
                    @Override
                    public void onResponse(BaseResponse baseResponse) {
                        ToastUtils.show(baseResponse.toString());
                    }
                });
                useApi.sendRequest(activity, request);
                break;
        }
    }

}
