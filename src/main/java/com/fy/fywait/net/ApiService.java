/*
 * Retrofit interface that declares the server endpoints, each returning an RxJava Observable.
 * Every POST except getImgCode is form-encoded and takes a header map and a field map, which match
 * the maps HttpParams builds. getImgCode sends a raw RequestBody instead. download takes a full
 * URL, bypassing any fixed path.
 */
package com.fy.fywait.net;

import com.fy.fywait.entity.CashierPrintBean;
import com.fy.fywait.entity.CreateQueueBean;
import com.fy.fywait.entity.ImageCodeBean;
import com.fy.fywait.entity.LoginBean;
import com.fy.fywait.entity.PushQueueSetIdBean;
import com.fy.fywait.entity.QueueDataBean;
import com.fy.fywait.entity.QueueSetBean;
import com.fy.fywait.entity.UpdateQueueBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    //获取登录数据
    @FormUrlEncoded
    @POST("/public/login.action")
    Observable<LoginBean> login(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> params);

    //获取验证码
    @POST("/public/getImgCode.action")
    Observable<ImageCodeBean> getImgCode(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    //获取队列信息
    @FormUrlEncoded
    @POST("/queue/queryQueue.action")
    Observable<QueueDataBean> queryQueueData(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> params);

    //获取队列设置
    @FormUrlEncoded
    @POST("/queue/queryQueueSet.action")
    Observable<QueueSetBean> getQueueSet(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> params);

    //更新排队信息
    @FormUrlEncoded
    @POST("/queue/batchUpdate.action")
    Observable<UpdateQueueBean> updateQueue(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> params);

    //新增排队
    @FormUrlEncoded
    @POST("/queue/batchInsert.action")
    Observable<CreateQueueBean> batchInsert(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> params);

    //推送排队信息
    @FormUrlEncoded
    @POST("/queue/pushWaitDetail.action")
    Observable<PushQueueSetIdBean> pushQueueSetId(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> params);

    //打印
    @FormUrlEncoded
    @POST("/queue/cashierPrint.action")
    Observable<CashierPrintBean> cashierPrint(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> params);

    // 下载文件
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String Url);
}
