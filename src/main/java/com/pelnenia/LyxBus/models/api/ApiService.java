/*
 * Declares the app's HTTP API for Retrofit: each method describes one POST, and Retrofit generates
 * the implementation that builds the request and parses the reply into an rx Observable. Paths
 * given in @POST resolve against the base URL set when Retrofit is built, while methods taking
 * @Url receive the full address at call time, as the bank signing, NFC, customize-order, token and
 * face recognition calls do. Most calls take their headers as a map; the customize orders,
 * getToken4NH and update take only a token header, and the face recognition calls send no headers.
 * Replies are wrapped in ApiResult, except the face recognition calls, which use
 * ApiFaceRecognitionsResult.
 */
package com.pelnenia.LyxBus.models.api;

import com.pelnenia.LyxBus.models.api.bean.Complain;
import com.pelnenia.LyxBus.models.api.bean.Msg;
import com.pelnenia.LyxBus.models.api.bean.Notice;
import com.pelnenia.LyxBus.models.api.bean.UserInfo;
import com.pelnenia.LyxBus.models.api.bean.UserMessage;
import com.pelnenia.LyxBus.models.api.bean.result.AlipayOrderResult;
import com.pelnenia.LyxBus.models.api.bean.result.ApiResponse;
import com.pelnenia.LyxBus.models.api.bean.result.GetCareLinesListResult;
import com.pelnenia.LyxBus.models.api.bean.result.GetCcbProcessResult;
import com.pelnenia.LyxBus.models.api.bean.result.GetComplainListResult;
import com.pelnenia.LyxBus.models.api.bean.result.GetMessageListResult;
import com.pelnenia.LyxBus.models.api.bean.result.GetRealInfoResult;
import com.pelnenia.LyxBus.models.api.bean.result.GetTransactionRecordResult;
import com.pelnenia.LyxBus.models.api.bean.result.HomePic;
import com.pelnenia.LyxBus.models.api.bean.result.UpdateResponse;
import com.pelnenia.LyxBus.models.api.bean.result.WechatOrderResult;
import com.pelnenia.LyxBus.models.api.face_recognitions.ApiFaceRecognitionsResult;
import com.pelnenia.LyxBus.models.api.face_recognitions.FaceRecognition;
import com.pelnenia.LyxBus.models.api.face_recognitions.FaceRecognitionsRequest;
import com.pelnenia.LyxBus.models.api.nfc.NfcGetCardInfoResult;
import com.pelnenia.LyxBus.models.api.nfc.NfcOrdersResult;
import com.pelnenia.LyxBus.models.api.nfc.NfcRechargeResult;
import com.pelnenia.LyxBus.models.api.nfc.NfcTransaction;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    // 登录
    @POST("v2/registerLogin/login")
    @FormUrlEncoded
    Observable<ApiResult<UserInfo>> login(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 发送验证码
    @POST("v2/user/sendCode")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> sendCode(@HeaderMap Map<String, String> headers, @Field("tel") String tele);

    // 编辑登录密码
    @POST("v2/registerLogin/editPassword")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> editPassword(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 忘记密码
    @POST("v2/registerLogin/retrievePassword")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> retrievePassword(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 注册
    @POST("v2/registerLogin/register")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> register(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 获取银行卡签约过程
    @POST
    @FormUrlEncoded
    Observable<ApiResult<GetCcbProcessResult>> getCcbProcess(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 银行卡签约
    @POST
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> ccbSigning(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 银行卡支付
    @POST
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> ccbPay(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 获取余额
    @POST("v2/myWallet/getBalance")
    @FormUrlEncoded
    Observable<ApiResult<String>> getBalance(@HeaderMap Map<String, String> headers, @Field("userNo") String userNo);

    // 获取交易记录
    @POST("v2/myWallet/getTransactionRecord")
    @FormUrlEncoded
    Observable<ApiResult<GetTransactionRecordResult>> getTransactionRecord(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 获取交易记录（按月份）
    @POST("v2/myWallet/getTransactionRecordByMonth")
    @FormUrlEncoded
    Observable<ApiResult<GetTransactionRecordResult>> getTransactionRecordByMonth(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 获取二维码内容
    @POST("v2/qrCodeForApp/getQrCode")
    @FormUrlEncoded
    Observable<ApiResult<String>> getQrcode(@HeaderMap Map<String, String> headers, @Field("userNo") String userNo);

    // 获取用户信息
    @POST("v2/user/getUserMessage")
    @FormUrlEncoded
    Observable<ApiResult<UserMessage>> getUserMessage(@HeaderMap Map<String, String> headers, @Field("userno") String userNo);

    // 修改用户信息
    @POST("v2/user/updateUserMessage")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> updateUserMessage(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 微信生成订单
    @POST("v2/wechatpay/unifiedorder")
    @FormUrlEncoded
    Observable<ApiResult<WechatOrderResult>> wechatOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 定制业务微信生成订单
    @POST
    @FormUrlEncoded
    Observable<ApiResult<WechatOrderResult>> wechatOrderForCustomize(@Url String url, @Header("token") String token, @FieldMap Map<String, String> map);

    // 支付宝生成订单
    @POST("v2/alipay/aliorder")
    @FormUrlEncoded
    Observable<ApiResult<AlipayOrderResult>> alipayOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 定制业务支付宝生成订单
    @POST
    @FormUrlEncoded
    Observable<ApiResult<AlipayOrderResult>> alipayOrderForCustomize(@Url String url, @Header("token") String token, @FieldMap Map<String, String> map);

    // NFC
    /**
     * 交易签到
     */
    @POST
    Observable<ApiResult<String>> nfcSignIn(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * 交易签退
     */
    @POST
    Observable<ApiResult<String>> nfcSignOut(@Url String url, @HeaderMap Map<String, String> headers);
    /**
     * 卡片查询
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResult<NfcGetCardInfoResult>> nfcGetCardInfo(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);
    /**
     * 消费查询
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResult<NfcTransaction>> nfcOrderDetail(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);
    /**
     * 消费记录
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResult<NfcOrdersResult>> nfcOrderList(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);
    /**
     * 微信消费
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResult<WechatOrderResult>> nfcWechatOrder(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);
    /**
     * 支付宝消费
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResult<AlipayOrderResult>> nfcAlipayOrder(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);
    /**
     * 微信退款
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> nfcWechatRefund(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);
    /**
     * 支付宝退款
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> nfcAlipayRefund(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);
    /**
     * 获取交易状态
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResult<String>> nfcGetPayOrderState(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);
    /**
     * 本地圈存(充值)
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResult<NfcRechargeResult>> nfcRecharge(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);
    /**
     * TAC校验
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> nfcRechargeTacVerify(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);
    /**
     * 充值结果推送
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResult<NfcRechargeResult>> nfcRechargeResult(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 微信退款
    @POST("v2/wechatpay/refundWeChat")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> wechatRefund(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 支付宝退款
    @POST("v2/alipay/refund")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> alipayRefund(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 获取 Token
    @POST
    @FormUrlEncoded
    Observable<ApiResult<String>> getToken4NH(@Url String url, @Header("token") String anhuiToken, @FieldMap Map<String, String> map);

    // 获取实名信息
    @POST("v2/user/getRealnameInfo")
    @FormUrlEncoded
    Observable<ApiResult<GetRealInfoResult>> getRealInfo(@HeaderMap Map<String, String> headers, @Field("userno") String userno);

    // 实名认证
    @POST("v2/user/realNameAuth")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> realNameAuth(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 绑定手机号
    @POST("v2/user/bindPhone")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> bindPhone(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 解除银行卡签约
    @POST
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> ccbUnsign(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 获取信息列表
    @POST("v2/notice/getNewNoticeList")
    Observable<ApiResult<List<Notice>>> getNewNoticeList(@HeaderMap Map<String, String> headers);

    // 获取信息详情
    @POST("v2/notice/getNoticeDetail")
    @FormUrlEncoded
    Observable<ApiResult<String>> getNoticeDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 获取启动页广告信息
    @POST("updateRecords/getAppLoadPageAds")
    @FormUrlEncoded
    Observable<ApiResult<String>> getAppLoadPageAds(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 获取更新信息
    @POST("updateRecords/getUpdateRecords")
    @FormUrlEncoded
    Observable<ApiResult<List<UpdateResponse>>> update(@Header("token") String anhuiToken, @FieldMap Map<String, String> map);

    // 意见反馈
    @POST("v2/complain/submitComplain")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> submitComplain(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 获取意见反馈列表
    @POST("v2/complain/getComplainList")
    @FormUrlEncoded
    Observable<ApiResult<GetComplainListResult>> getComplainList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 根据意见 ID 获取意见反馈
    @POST("v2/complain/getComplainById")
    @FormUrlEncoded
    Observable<ApiResult<Complain>> getComplainById(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 获取未读信息数量
    @POST("v2/message/getUnreadMessages")
    @FormUrlEncoded
    Observable<ApiResult<Integer>> getUnreadMessages(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 分页获取信息列表
    @POST("v2/message/getMessageList")
    @FormUrlEncoded
    Observable<ApiResult<GetMessageListResult>> getMessageList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 根据信息 ID 获取信息
    @POST("v2/message/getMessageById")
    @FormUrlEncoded
    Observable<ApiResult<Msg>> getMessageById(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 更改用户头像
    @POST("v2/user/uploadUserHeadPic")
    @Multipart
    Observable<ApiResult<String>> uploadUserHeadPic(@HeaderMap Map<String, String> headers, @Part("userno") RequestBody userno, @Part MultipartBody.Part file);

    // 获取首页图片
    @POST("v2/notice/getHomePic")
    @FormUrlEncoded
    Observable<ApiResult<List<HomePic>>> getHomePic(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 关爱反馈
    @POST("v2/careLines/noCareLine")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse>> noCareLine(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 获取横幅图片
    @POST("v2/notice/getBannerPic")
    @FormUrlEncoded
    Observable<ApiResult<String>> getBannerPic(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 分页获取关爱线路列表
    @POST("v2/careLines/getCareLinesList")
    @FormUrlEncoded
    Observable<ApiResult<GetCareLinesListResult>> getCareLinesList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 获取关爱线路详情
    @POST("v2/careLines/getCareLineDetail")
    @FormUrlEncoded
    Observable<ApiResult<String>> getCareLineDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> map);

    // 获取关于我们信息
    @POST("v2/notice/getAboutUsInfo")
    Observable<ApiResult<String>> getAboutUsInfo(@HeaderMap Map<String, String> headers);

    // 人脸识别接口系列（不带 token）
    /**
     * 人脸信息录入接口
     * @param request 请求的参数
     * @param part 人脸图片
     * @return 是否成功
     */
    @POST
    @Multipart
    Observable<ApiFaceRecognitionsResult<Boolean>> faceRecognitionsEntry(@Url String url, @Part("data") RequestBody request, @Part MultipartBody.Part part);

    /**
     * 人脸信息匹配接口
     * @param request 请求的参数
     * @return 结果数据
     */
    @POST
    Observable<ApiFaceRecognitionsResult<List<FaceRecognition>>> faceRecognitionsCus(@Url String url, @Body FaceRecognitionsRequest request);

    /**
     * 人脸识别开通
     * @param request 请求的参数
     * @return 是否成功
     */
    @POST
    Observable<ApiFaceRecognitionsResult<Boolean>> faceRecognitionsOpen(@Url String url, @Body FaceRecognitionsRequest request);

    /**
     * 人脸识别关闭
     * @param request 请求的参数
     * @return 是否成功
     */
    @POST
    Observable<ApiFaceRecognitionsResult<Boolean>> faceRecognitionsClose(@Url String url, @Body FaceRecognitionsRequest request);
}
