/*
 * Shares app links, web pages, view snapshots, image files and bitmaps through the UMeng social
 * SDK, either from a ShareMenu picker of five labels or directly from a caller-given option
 * string. Every path turns a label into a SHARE_MEDIA with platformFromLabel, and only a result
 * other than MORE starts a ShareAction. Link shares read the mutable title and description fields.
 * shareAppDefault and shareAppLink overwrite those fields before delegating, so the new values
 * persist for later calls on the same instance. All shares report through the single static
 * shareListener, which shows toasts.
 */
package cn.galvalix.ziweidoushudashi.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;
import cn.galvalix.ziweidoushudashi.xutls.ShareMenu;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;

public class ShareHelper {

    /**
     * Both start as "万年历" and stay changed once shareAppDefault or shareAppLink has run on this
     * instance.
     */
    public String title = "万年历";
    public String description = "万年历";


    /**
     * The UMWeb is built when the menu opens, so title and description are fixed then, even if the
     * fields change before the user picks.
     */
    public void shareAppLinkMenu(final Activity activity, String url){
        ArrayList<String> items = shareMenuLabels();
        final UMWeb umWeb =
                new UMWeb(url);
        umWeb.setTitle(title);//标题
        umWeb.setThumb(new UMImage(activity, R.mipmap.zwds));  //缩略图
        umWeb.setDescription(description);//描述
        new ShareMenu()
                .create(activity, "分享", items, new ShareMenu.SelectListener() {
                    @Override
                    public void select(int index, String selectItem) {
                        SHARE_MEDIA platform =
                                platformFromLabel(activity, selectItem);
                        // Picking "取消", which matches no test, or an app that is not installed
                        // yields MORE, so the menu closes without sharing.
                        if (platform != SHARE_MEDIA.MORE) {
                            new ShareAction(activity).withMedia(umWeb)
                                    .setCallback(shareListener)
                                    .setPlatform(platform).share();
                        }
                    }
                })
                .show();
    }



    /**
     * The fields must be set first because shareAppLinkMenu copies them into the UMWeb; the new
     * text also remains for later link shares on this instance.
     */
    public void shareAppDefault(final Activity activity){
        title = "万年历，好运开始";
        description = "运势预测领导品牌，3000万用户的一致选择!";
        shareAppLinkMenu(activity,"http://link.example/app");
    }


    /**
     * Uses the same fixed title, description and URL as shareAppDefault, but goes straight to the
     * platform named by option, with no menu.
     */
    public void shareAppLink(final Activity activity,String option){
        title = "万年历，好运开始";
        description = "运势预测领导品牌，3000万用户的一致选择!";
        shareLinkTo(activity,"http://link.example/app",option);
    }

    public void shareViewImage(final Activity activity,View view){
        ArrayList<String> items = shareMenuLabels();



        // The snapshot is taken when this method runs, before the menu appears, so later changes
        // to the view are not shared.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();


        final UMImage umImage =
                new UMImage(activity,bitmap);
        // The thumbnail is the bundled zwds icon, not the snapshot.
        umImage.setThumb(new UMImage(activity, R.mipmap.zwds));
        new ShareMenu()
                .create(activity, "分享", items, new ShareMenu.SelectListener() {
                    @Override
                    public void select(int index, String selectItem) {
                        SHARE_MEDIA platform =
                                platformFromLabel(activity, selectItem);
                        if (platform != SHARE_MEDIA.MORE) {
                            new ShareAction(activity).withMedia(umImage)
                                    .setCallback(shareListener)
                                    .setPlatform(platform).share();
                        }
                    }
                })
                .show();
    }


    /**
     * Unlike shareFileMenu, the UMImage is built only after a platform is chosen, inside
     * shareImageTo, and from the path String rather than a File.
     */
    public void shareImageMenu(final Activity activity,final String imagePath){
        ArrayList<String> items = shareMenuLabels();

        new ShareMenu()
                .create(activity, "分享", items, new ShareMenu.SelectListener() {
                    @Override
                    public void select(int index, String selectItem) {
                        SHARE_MEDIA platform =
                                platformFromLabel(activity, selectItem);
                        if (platform != SHARE_MEDIA.MORE) {
                            shareImageTo(activity, imagePath, platform);
                        }
                    }
                })
                .show();
    }

    /**
     * Wraps path as a File when the menu opens; the same UMImage then serves whichever platform is
     * chosen.
     */
    public void shareFileMenu(final Activity activity, String path){
        ArrayList<String> items = shareMenuLabels();

        final UMImage umImage =
                new UMImage(activity, new File(path));
        umImage.setThumb(new UMImage(activity, R.mipmap.zwds));
            new ShareMenu()
                .create(activity, "分享", items, new ShareMenu.SelectListener() {
                    @Override
                    public void select(int index, String selectItem) {
                        SHARE_MEDIA platform =
                                platformFromLabel(activity, selectItem);
                        if (platform != SHARE_MEDIA.MORE) {
                            new ShareAction(activity).withMedia(umImage)
                                    .setCallback(shareListener)
                                    .setPlatform(platform).share();
                        }
                    }
                })
                .show();
    }

    /**
     * Takes a SHARE_MEDIA directly, so no label mapping and no install check happen on this path.
     */
    public void shareImageTo(Activity activity, String imagePath,SHARE_MEDIA platform){
        final UMImage umImage =
                new UMImage(activity, imagePath);
        umImage.setThumb(new UMImage(activity, R.mipmap.zwds));
        new ShareAction(activity).withMedia(umImage)
                .setCallback(shareListener)
                .setPlatform(platform).share();
    }

    /**
     * Builds the same UMWeb as shareAppLinkMenu for any URL, using whatever title and description
     * the fields hold at call time.
     */
    public void shareLinkMenu(final Activity activity, String url) {
        ArrayList<String> items = shareMenuLabels();
        final UMWeb umWeb =
                new UMWeb(url);
        umWeb.setTitle(title);//标题
        umWeb.setThumb(new UMImage(activity, R.mipmap.zwds));  //缩略图
        umWeb.setDescription(description);//描述
        new ShareMenu()
                .create(activity, "分享", items, new ShareMenu.SelectListener() {
                    @Override
                    public void select(int index, String selectItem) {
                        SHARE_MEDIA platform =
                                platformFromLabel(activity, selectItem);
                        if (platform != SHARE_MEDIA.MORE) {
                            new ShareAction(activity).withMedia(umWeb)
                                    .setCallback(shareListener)
                                    .setPlatform(platform).share();
                        }
                    }
                })
                .show();
    }

    /**
     * Maps a label to a platform by substring and returns MORE for cancel, no match, or a missing
     * app; the last case also shows a toast. Check order matters: "分享到QQ" is caught by the "QQ"
     * test. The QZONE branch needs a label containing "QZONE" but not "QQ", and no menu label has
     * it, so it is only reached through a direct option argument. selectItem must be non-null. All
     * three install checks run on every call.
     */
    public SHARE_MEDIA platformFromLabel(Activity activity, String selectItem) {
        SHARE_MEDIA platform =
                SHARE_MEDIA.MORE;//设置平台
        UMShareAPI mShareAPI =
                UMShareAPI.get(App.getContext());
        boolean isWx = mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
        boolean isWb = mShareAPI.isInstall(activity, SHARE_MEDIA.SINA);
        // isQQ serves both the QQ and the QZONE branches, so QQ空间 availability follows the QQ
        // install check.
        boolean isQQ = mShareAPI.isInstall(activity, SHARE_MEDIA.QQ);
        if (selectItem.contains("朋友圈")) {
            if (isWx) {
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else {
                ToastUtil.show(App.getContext(), "微信未安装");
            }
        } else if (selectItem.contains("微信好友")) {
            if (isWx) {
                platform = SHARE_MEDIA.WEIXIN;
            } else {
                ToastUtil.show(App.getContext(), "微信未安装");
            }
        } else if (selectItem.contains("QQ")) {
            if (isQQ) {
                platform = SHARE_MEDIA.QQ;
            } else {
                ToastUtil.show(App.getContext(), "QQ未安装");
            }
        } else if (selectItem.contains("QZONE")) {
            if (isQQ) {
                platform = SHARE_MEDIA.QZONE;
            } else {
                ToastUtil.show(App.getContext(), "QQ空间未安装");
            }
        } else if (selectItem.contains("微博")) {
            if (isWb) {
                platform = SHARE_MEDIA.SINA;
            } else {
                ToastUtil.show(App.getContext(), "微博未安装");
            }
        }
        return platform;
    }

    /**
     * A new list is built on each call; the first four labels each match one branch of
     * platformFromLabel, and "取消" matches none, so it maps to MORE.
     */
    private ArrayList<String> shareMenuLabels() {
        ArrayList<String> items = new ArrayList<>();
        items.add("朋友圈");
        items.add("微信好友");
        items.add("分享到QQ");
        items.add("微博分享");
        items.add("取消");
        return items;
    }

    /**
     * Static, so one listener serves every instance; it toasts through the application context,
     * and as a static anonymous class it holds no outer instance.
     */
    public static UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show(App.getContext(), "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show(App.getContext(), "分享失败");
            // After the failure toast the Throwable is only printed, not passed on.
            t.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show(App.getContext(), "取消分享");
        }
    };

    public void shareLinkTo(Activity activity,String url,String option) {
        final UMWeb web =
                new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, R.mipmap.zwds));  //缩略图
        web.setDescription(description);//描述

        // option is a free-form label: "微信好友" gives WEIXIN when that app is installed, while an
        // unknown string gives MORE and nothing is sent.
        SHARE_MEDIA platform = platformFromLabel(activity, option);
        if (platform != SHARE_MEDIA.MORE) {
            new ShareAction(activity).withMedia(web)
                    .setCallback(shareListener)
                    .setPlatform(platform).share();
        }
    }

    public void shareLinkWithImage(Activity activity,String url,String option,String imageUrl) {
        final UMWeb web =
                new UMWeb(url);
        web.setTitle(title);//标题
        // A null or empty imageUrl falls back to the bundled zwds icon; any other value goes to
        // UMImage as given.
        if (imageUrl != null && imageUrl.length() > 0) {
            web.setThumb(new UMImage(activity, imageUrl));  //缩略图
        } else {
            web.setThumb(new UMImage(activity, R.mipmap.zwds));  //缩略图
        }
        web.setDescription(description);//描述

        SHARE_MEDIA platform = platformFromLabel(activity, option);
        if (platform != SHARE_MEDIA.MORE) {
            new ShareAction(activity).withMedia(web)
                    .setCallback(shareListener)
                    .setPlatform(platform).share();
        }
    }

    public void shareViewTo(final Activity activity,View view,String option){
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        final UMImage umImage =
                new UMImage(activity,bitmap);
        // The snapshot serves as its own thumbnail, unlike shareViewImage, which uses the app
        // icon.
        umImage.setThumb(umImage);
        SHARE_MEDIA platform = platformFromLabel(activity, option);
        if (platform != SHARE_MEDIA.MORE) {
            new ShareAction(activity).setPlatform(platform)
                    .withMedia(umImage)
                    .setCallback(shareListener)
                    .share();
        }
    }

    public void shareBitmapTo(final Activity activity,final Bitmap bitmap, String option){
        final UMImage umImage =
                new UMImage(activity,bitmap);
        // Sets PNG, a lossless format, before the image becomes its own thumbnail; shareViewTo
        // leaves the default format.
        umImage.compressFormat = Bitmap.CompressFormat.PNG;
        umImage.setThumb(umImage);
        SHARE_MEDIA platform = platformFromLabel(activity, option);
        if (platform != SHARE_MEDIA.MORE) {
            new ShareAction(activity).setPlatform(platform)
                    .withMedia(umImage)
                    .setCallback(shareListener)
                    .share();
        }
    }

}
