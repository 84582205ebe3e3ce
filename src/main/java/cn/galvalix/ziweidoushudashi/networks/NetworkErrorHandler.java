/*
 * Turns a failed request into a toast: server errors with their HTTP status, connection failures,
 * and anything else as a data parsing failure.
 */
package cn.galvalix.ziweidoushudashi.networks;

import android.content.Context;

import java.io.IOException;

import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;
import retrofit2.HttpException;

/** Tells the user why a request failed. */
public class NetworkErrorHandler {
    public static void handleError(Context context, Throwable e) {
        // A 404 response, for example, shows 服务器错误(404).
        if (e instanceof HttpException) {
            ToastUtil.show(context, "服务器错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof IOException) {
            ToastUtil.show(context, "网络连接失败，请检查网络");
        } else {
            ToastUtil.show(context, "数据解析失败");
        }
    }
}
