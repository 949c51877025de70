/*
 * Builds the form fields, headers and optional body of one request. The constructor seeds the
 * fields with the default locale and the session values LoginHelp saved, skipping empty ones, so
 * before login only language is present. Callers then add entries with put or putHeader and read
 * the result as a form map, a JSON body or a GET query string.
 */
package com.fy.fywait.net;

import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.fy.fywait.MyApp;
import com.fy.fywait.help.LoginHelp;
import com.fy.fywait.utils.SPUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpParams {

    /**
     * Form fields, seeded in the constructor; getParams returns this same map, not a copy.
     */
    private Map<String, String> mParams;
    private Map<String, String> mHeader;
    /**
     * Explicit body from setBody; while null, getBody serializes mParams instead.
     */
    private RequestBody body;

    public HttpParams() {
        mParams = new HashMap<>();
        mHeader = new HashMap<>();


        String loginId = SPUtils.getString(MyApp.getInstance(), LoginHelp.LOGINID, "");
        String mchntCd = SPUtils.getString(MyApp.getInstance(), LoginHelp.MCHNTCD, "");
        String shopId = SPUtils.getString(MyApp.getInstance(), LoginHelp.SHOPID, "");
        String timestamp = SPUtils.getString(MyApp.getInstance(), LoginHelp.TIMESTAMP, "");
        String token = SPUtils.getString(MyApp.getInstance(), LoginHelp.TOKEN, "");

        // Locale.toString gives forms such as "en_US"; it is empty only for an empty locale.
        String language = Locale.getDefault().toString();
        if (!TextUtils.isEmpty(language)) {
            mParams.put("language", language);
        }
        if (!TextUtils.isEmpty(loginId)) {
            mParams.put("loginId", loginId);
        }
        if (!TextUtils.isEmpty(mchntCd)) {
            mParams.put("mchntCd", mchntCd);
        }
        if (!TextUtils.isEmpty(shopId)) {
            mParams.put("shopId", shopId);
        }
        if (!TextUtils.isEmpty(timestamp)) {
            mParams.put("timestamp", timestamp);
        }
        if (!TextUtils.isEmpty(token)) {
            mParams.put("token", token);
        }
    }

    public HttpParams setBody(Object body) {
        // Any object is turned into JSON by Gson and sent under a text/html UTF-8 media type.
        this.body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                new Gson().toJson(body));
        return this;
    }

    public RequestBody getBody() {
        // Without setBody, the JSON of the current fields, token included, becomes the body.
        if (body == null)
            return RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                    new Gson().toJson(mParams));
        return body;
    }

    public Map<String, String> getParams() {
        // 日志中不输出 token
        Map<String, String> logParams = new HashMap<>(mParams);
        logParams.remove("token");
        XLog.i("body:" + new Gson().toJson(logParams));
        return mParams;
    }

    public HttpParams put(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public Map<String, String> getHeader() {
        return mHeader;
    }

    public HttpParams putHeader(String key, String value) {
        mHeader.put(key, value);
        return this;
    }

    public HttpParams putHeader(Map<String, String> map) {
        mHeader.putAll(map);
        return this;
    }

    public String toGetParams() {
        StringBuilder params = new StringBuilder();
        if (!mParams.isEmpty()) {
            params.append("?");
            String key;
            String value;

            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();

                // Entries with an empty key or value are dropped, so put(k, "") never reaches the
                // query string.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
                    continue;

                try {
                    params.append(URLEncoder.encode(key, "UTF-8"))
                            .append("=")
                            .append(URLEncoder.encode(value, "UTF-8"))
                            .append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Example: fields {language=en_US, shopId=5} give "?language=en_US&shopId=5&" in HashMap
        // order, trimmed to end at "5". No fields give ""; if every entry is skipped only "?"
        // remains, which is left as is.
        String str = params.toString();
        if (str.length() > 1 && str.endsWith("&"))
            str = str.substring(0, str.length() - 1);
        return str;
    }
}
