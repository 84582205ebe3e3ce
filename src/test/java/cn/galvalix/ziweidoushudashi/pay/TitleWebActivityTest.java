/*
 * Tests TitleWebActivity, a WebView screen under a title, and the page bridge it registers. The
 * page's calls are made by reflection on the "QFGJsInterface" object, and their effects are
 * followed through the screens they start. The picture sheet and album hand the chosen paths back
 * to the page through a javascript: URL. The Ping++ charge reloads the page on success. The
 * album's pictures come from the Pictures provider, which is registered under the media store
 * authority, with the read permission granted, before the album opens.
 */
package cn.galvalix.ziweidoushudashi.pay;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.activity.SelectPictureActivity;
import cn.galvalix.ziweidoushudashi.activity.myself.TitleWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TitleWebActivityTest {
    /** The device's pictures, as the media store lists them. */
    public static class Pictures extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/b.jpg"});
            return cursor;
        }

        /**
         * Returning true reports the provider as created.
         */
        public boolean onCreate() { return true; }

        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static TitleWebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleWebActivity.class).putExtra("url", url).putExtra("title", "标题");
        // The url and title extras set what the screen loads and what its title shows.
        return Robolectric.buildActivity(TitleWebActivity.class, intent).setup().get();
    }

    private static void page(WebView web, String call, String arg) throws Exception {
        // Fetches the object the screen registered for pages under "QFGJsInterface".
        Object bridge = shadowOf(web).getJavascriptInterface("QFGJsInterface");
        Method method = bridge.getClass().getMethod(call, String.class);
        // getMethod finds only public methods, but invoking one still needs access when the
        // object's class itself is not public, hence setAccessible.
        method.setAccessible(true);
        method.invoke(bridge, arg);
    }

    @Test
    public void loadsTheUrlUnderItsTitleAndBackFinishes() {
        TitleWebActivity web = open(App.baseUrl + "page.html");
        assertEquals("标题", ((TextView) web.findViewById(R.id.titleTv)).getText().toString());
        // The given URL is loaded unchanged.
        assertEquals(App.baseUrl + "page.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.returnIv).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageBridgeUploadsAlbumPicturesRechargesAndGoesHome() throws Exception {
        PaySupport.start("N");
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // Granted up front, so reading the pictures is allowed when the album screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TitleWebActivity activity = open(App.baseUrl + "upload.html");
        WebView web = activity.findViewById(R.id.webView);

        // goCamera opens a sheet dialog rather than a screen; its album button then starts the
        // picture picker.
        page(web, "goCamera", "");
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.albumButton).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        SelectPictureActivity album = Robolectric.buildActivity(SelectPictureActivity.class, pick).setup().get();
        ((GridView) album.findViewById(R.id.pictureGrid)).performItemClick(null, 1, 1);
        album.findViewById(R.id.doneTv).performClick();
        // The result carries the chosen paths as a list under "paths".
        assertEquals("[/sdcard/DCIM/b.jpg]", shadowOf(album).getResultIntent().getStringArrayListExtra("paths").toString());
        // Hands the album's result back as if the picker had returned to the web screen.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        // The paths reach the page as a javascript: call to viewUploadImg, with the list's text
        // form as its argument, and the page is not reloaded.
        assertEquals("javascript:viewUploadImg('[/sdcard/DCIM/b.jpg]')", shadowOf(web).getLastLoadedUrl());
        assertEquals(0, shadowOf(web).getReloadInvocations());

        // The page asks for wx_wap, but the charge goes out on channel wx, with the rechargeAmount
        // of 20000 as its amount.
        page(web, "goPayTb", "{\"productId\":\"com.lunar_calendar.tianbi200\",\"productType\":\"tianbi\",\"rechargeAmount\":\"20000\",\"channel\":\"wx_wap\"}");
        Intent payment = PaySupport.nextStarted(activity);
        assertEquals("wx", PaySupport.chargeOf(payment).getString("channel"));
        assertEquals(20000, PaySupport.chargeOf(payment).getInt("amount"));
        // The reload count is taken just before the answer, so the check below sees exactly the
        // one reload the success causes.
        int reloads = shadowOf(web).getReloadInvocations();
        PaySupport.answer(activity, payment, "success");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());

        // backHome closes the web screen.
        page(web, "backHome", "");
        assertTrue(activity.isFinishing());
    }
}
