/*
 * Callers build a list with createParams, add their own fields and call request, which starts one
 * new thread per call to send the form and post the answer's text back. The handler cannot tell
 * outcomes apart by kind: an IOException gives empty text, while a status of 400 or more gives the
 * error body.
 */
package cn.galvalix.ziweidoushudashi.xutls;

import android.os.Handler;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Form POSTs off the main thread: the answer's text (empty when the request failed) reaches the
 * handler as Message(what, obj).
 */
public class HttpRequestUtil {

    /** The fields every request carries; callers add their own. */
    public static List<NameValuePair> createParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("version", AppConfig.getVersion()));
        params.add(new BasicNameValuePair("language", AppConfig.getLanguage()));
        params.add(new BasicNameValuePair("client", "A"));
        params.add(new BasicNameValuePair("app", AppConfig.appName));
        params.add(new BasicNameValuePair("timeZoneOffSet", AppConfig.getTimeZoneOffset()));
        // The user id is read from App at call time; post sends a null id as an empty value.
        params.add(new BasicNameValuePair("userId", App.userId));
        return params;
    }

    public static void request(final String url, final List<NameValuePair> params, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer;
                try {
                    answer = post(url, params);
                } catch (IOException e) {
                    answer = "";
                }
                // The message goes to the handler's own looper, so a handler made on the main
                // thread receives the answer there.
                handler.obtainMessage(what, answer).sendToTarget();
            }
        }).start();
    }

    private static String post(String url, List<NameValuePair> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Null values become empty, since encode would otherwise throw.
            String value = pair.getValue() == null ? "" : pair.getValue();
            // Names and values are percent-encoded as UTF-8, so the value "a b&c" is sent as
            // a+b%26c.
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading may each take up to 15 seconds before an IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // For a status of 400 or more the error body is read, so the caller gets the server's
            // error text; if that stream is null, the loop is skipped and the text is empty.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            // Runs in every case, including when writing or reading throws.
            connection.disconnect();
        }
    }
}
