/*
 * Turns raw HTTP responses into the requested type. It first stores the server time from the Date
 * header. It then returns the response itself, a decoded bitmap, or the body text, which is logged
 * and may be converted to a JSON object, a JSON array or a Gson-parsed object. Conversion failures
 * are logged and turned into null rather than thrown, and request failures are logged and handed
 * back unchanged.
 */
package com.zensavia.ui.http.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.ui.helper.SpHelper;
import com.prirarex.request.listener.RequestHandlerListener;
import com.prirarex.request.utils.HttpPrintUtils;

import java.lang.reflect.Type;
import java.util.Date;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 包名：com.zensavia.ui.http.callback
 * 程序功能：http请求的响应处理 HttpResponseHandler
 */
public final class ResponseHandler implements RequestHandlerListener {


    @Override
    public final Object requestSucceed(Context context, Response response, Type type) {
        try {
            // A missing or unparseable Date header is only logged, and the stored server time
            // stays as it was.
            Date serverCurrentDateInfo = new Date(response.header("Date"));
            long serverCurrentTime = serverCurrentDateInfo.getTime();
            SpHelper.putLong("CURRENT_SERVER_TIME", serverCurrentTime);
            HttpPrintUtils.i("当前请求服务器时间：" + serverCurrentTime);
        } catch (Exception e) {
            HttpPrintUtils.printStackTrace(e);
        }
        Object result = null;
        ResponseBody responseBody = response.body();
        // Response and Bitmap types skip reading and logging the body text.
        if (Response.class.equals(type)) {
            result = response;
        } else if (Bitmap.class.equals(type)) {
            result = BitmapFactory.decodeStream(responseBody.byteStream());
        } else {
            String s = null;
            try {
                // The body can be read only once, so the text is kept in s for every later
                // conversion; if reading fails, s and result both stay null.
                result = s = responseBody.string();
            } catch (Exception e) {
                HttpPrintUtils.printStackTrace(e);
            }
            StringBuilder builder = new StringBuilder();
            builder.append(" \n");
            builder.append("---------------请求结果start---------------\n");
            builder.append("Url：").append(response.request().url()).append("\n");
            builder.append("Tag：").append(response.request().tag()).append("\n");
            builder.append("ResponseCode：").append(response.code()).append("\n");
            builder.append("ResponseResult：").append(result).append("\n");
            builder.append("---------------请求结果end---------------\n");
            HttpPrintUtils.i(builder.toString());
            // Each conversion failure sets result to null, so malformed JSON requested as a
            // JSONObject returns null rather than the raw text.
            if (!String.class.equals(type)) {
                if (JSONObject.class.equals(type)) {
                    try {
                        result = new JSONObject(s);
                    } catch (Exception e) {
                        HttpPrintUtils.printStackTrace(e);
                        result = null;
                    }
                } else if (JSONArray.class.equals(type)) {
                    try {
                        result = new JSONArray(s);
                    } catch (Exception e) {
                        HttpPrintUtils.printStackTrace(e);
                        result = null;
                    }
                } else {
                    try {
                        result = GsonUtils.getGson().fromJson(s, type);
                    } catch (Exception e) {
                        HttpPrintUtils.printStackTrace(e);
                        result = null;
                    }
                }
            }

        }
        return result;
    }

    @Override
    public final Exception requestFail(Context context, Exception e) {
        HttpPrintUtils.printStackTrace(e);
        return e;
    }


}
