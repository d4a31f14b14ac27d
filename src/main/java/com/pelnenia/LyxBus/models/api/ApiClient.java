/*
 * Routes the app's server calls through one lazily created singleton. The constructor builds an
 * OkHttp client whose interceptor rewrites each request URL through LyxUrl.local, then puts a
 * Retrofit ApiService on top of it with Gson and RxJava adapters. Each public method gets an
 * Observable from ApiService, passes a token header map (or the stored token directly, or the
 * request object itself for face recognition), maps the reply through a checker that turns a
 * non-success reply into an ApiException, and subscribes a progress subscriber wrapping the
 * caller's listener. Network work runs on RxJava io threads and results arrive on the Android main
 * thread, so initialize must run once before getInstance is used.
 */
package com.pelnenia.LyxBus.models.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnenia.LyxBus.globals.LyxUrl;
import com.pelnenia.LyxBus.models.api.bean.Complain;
import com.pelnenia.LyxBus.models.api.bean.Msg;
import com.pelnenia.LyxBus.models.api.bean.Notice;
import com.pelnenia.LyxBus.models.api.bean.UserInfo;
import com.pelnenia.LyxBus.models.api.bean.UserMessage;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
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
import com.pelnenia.LyxBus.models.api.face_recognitions.ProgressSubscriberFaceRecognitions;
import com.pelnenia.LyxBus.models.api.nfc.NfcGetCardInfoResult;
import com.pelnenia.LyxBus.models.api.nfc.NfcOrdersResult;
import com.pelnenia.LyxBus.models.api.nfc.NfcRechargeResult;
import com.pelnenia.LyxBus.models.api.nfc.NfcTransaction;
import com.pelnenia.LyxBus.models.data.DataModel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds a single ApiService shared by every caller. Every request method returns void and reports
 * only through the listener it is given, after the subscriber built here wraps that listener.
 */
public class ApiClient {

    /**
     * Public and not final, but read only once, when the constructor hands it to Retrofit as the
     * base URL. Changing it after initialize does not affect the service already built. Relative
     * paths in ApiService resolve against it, which is why it ends with a slash as Retrofit
     * requires.
     */
    public static String API_URL = "https://www.transit-app.example/lyx/";


    private static final String TAG = "api_client";
    /**
     * Set by the first initialize call and never cleared, so every later getInstance returns the
     * same client.
     */
    private static ApiClient mInstance;
    private ApiService mApiService;
    /**
     * Keeps the context from the first initialize call; the request methods take their own context
     * argument and pass that one on instead.
     */
    private Context mContext;
    /**
     * Read only by the methods that pass the token straight to ApiService (the customize orders,
     * update and getToken4NH); getHeaderParams fetches DataModel.getInstance() on each call
     * instead.
     */
    private DataModel mDataModel;

    /**
     * Seconds, applied only to connecting; read and write timeouts keep OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 18;

    private ApiClient(Context context) {
        mContext = context;
        mDataModel = DataModel.getInstance();

        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // Every request, whatever address the call names, goes where LyxUrl.local points it.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // newBuilder copies the method, headers and body, so only the URL changes. This
                // also applies to the absolute URLs the NFC, bank and face-recognition methods
                // pass, not just to paths under API_URL.
                return chain.proceed(request.newBuilder().url(LyxUrl.local(request.url().toString())).build());
            }
        });

        // With this setting Gson reads and writes only fields marked @Expose, so any reply field
        // without the annotation keeps its default value after parsing.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // Uses the client built above, so the URL rewrite and connect timeout apply to every
        // ApiService call. The Rx adapter lets ApiService methods return Observables, which is
        // what the map and toSubscribe steps below rely on.
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(API_URL)
                .addConverterFactory(GsonConverterFactory.create(gson)) //添加解析类
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//添加rx适配器
                .build();
        // Created once per ApiClient, so all methods share one Retrofit proxy and one OkHttp
        // connection pool.
        mApiService = retrofit.create(ApiService.class);
    }

    /**
     * Only the first call builds the client; later calls with another context are ignored. The
     * check-then-assign is not synchronized, so it is meant to run before any request method is
     * used.
     */
    public static void initialize(Context context) {
        if (mInstance == null) {
            mInstance = new ApiClient(context);
        }
    }

    /**
     * Throws AssertionError, an Error rather than an Exception, when initialize has not run yet,
     * so a catch of Exception around a call will not catch it.
     */
    public static ApiClient getInstance() {
        if (null == mInstance) {
            throw new AssertionError("api service must init first!");
        }
        return mInstance;
    }

    // 封装线程管理和订阅的过程
    private <T> void toSubscribe(Observable<T> o, ProgressSubscriber s) {
        // subscribeOn makes the Retrofit call run on an io thread, off the main thread. observeOn
        // moves the subscriber's callbacks onto the main thread so the listener can touch views.
        // unsubscribeOn keeps the teardown that stops the call off the main thread as well.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    // 封装线程管理和订阅的过程
    private <T> void toSubscribeFaceRecognitions(Observable<T> o, ProgressSubscriberFaceRecognitions s) {
        // Same threading as toSubscribe, kept separate because the face-recognition subscriber is
        // a different type from ProgressSubscriber.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getAppLoadPageAds(ApiRequest apiRequest, Context context, ResponseListener<String> responseListener) {
        // Shows the shape every request method follows: the ApiService call gets the header map
        // and the request's parameters, and HttpResultFunc turns a non-success reply into an error
        // before the subscriber sees it. The Observable is raw, so the compiler does not check
        // that the listener's type matches what the service returns.
        Observable observable = mApiService.getAppLoadPageAds(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<String>(context));
        // The boolean is passed to ProgressSubscriber as false here; the NFC methods let callers
        // choose this same flag through needProgress.
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, false, context);
        toSubscribe(observable, subscriber);
    }

    public void getBannerPic(ApiRequest apiRequest, Context context, ResponseListener<String> responseListener) {
        Observable observable = mApiService.getBannerPic(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<String>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, false, context);
        toSubscribe(observable, subscriber);
    }

    public void getHomePic(ApiRequest apiRequest, Context context, ResponseListener<List<HomePic>> responseListener) {
        // A list reply is parsed by Gson straight into HomePic items, using only their @Expose
        // fields.
        Observable observable = mApiService.getHomePic(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<List<HomePic>>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, false, context);
        toSubscribe(observable, subscriber);
    }

    public void getAboutUsInfo(Context context, ResponseListener<String> responseListener) {
        // Sends only the header map; this endpoint takes no request parameters.
        Observable observable = mApiService.getAboutUsInfo(getHeaderParams()).map(new HttpResultFunc<String>(context));
        // Unlike the list and ad calls above, this call passes true as the ProgressSubscriber
        // flag.
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void getNewNoticeList(Context context, ResponseListener<List<Notice>> responseListener) {
        // Like getAboutUsInfo, it sends headers only and no parameter map.
        Observable observable = mApiService.getNewNoticeList(getHeaderParams()).map(new HttpResultFunc<List<Notice>>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, false, context);
        toSubscribe(observable, subscriber);
    }

    public void getNoticeDetail(ApiRequest apiRequest, Context context, ResponseListener<String> responseListener) {
        // A single notice is fetched with the request's parameters and delivered as a string.
        Observable observable = mApiService.getNoticeDetail(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<String>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void getMessageList(ApiRequest apiRequest, Context context, ResponseListener<GetMessageListResult> responseListener) {
        // The paged message list uses the false flag, as do the other list calls in this class.
        Observable observable = mApiService.getMessageList(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<GetMessageListResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, false, context);
        toSubscribe(observable, subscriber);
    }

    public void getMessageById(ApiRequest apiRequest, Context context, ResponseListener<Msg> responseListener) {
        Observable observable = mApiService.getMessageById(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<Msg>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void getUnreadMessages(ApiRequest apiRequest, Context context, ResponseListener<Integer> responseListener) {
        // The unread count comes back as an Integer parsed by Gson from the reply.
        Observable observable = mApiService.getUnreadMessages(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<Integer>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void getComplainList(ApiRequest apiRequest, Context context, ResponseListener<GetComplainListResult> responseListener) {
        Observable observable = mApiService.getComplainList(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<GetComplainListResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, false, context);
        toSubscribe(observable, subscriber);
    }

    public void getComplainById(ApiRequest apiRequest, Context context, ResponseListener<Complain> responseListener) {
        Observable observable = mApiService.getComplainById(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<Complain>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void submitComplain(ApiRequest apiRequest, Context context, ResponseListener<ApiResponse> responseListener) {
        // Submitting a complaint gets a generic ApiResponse; failure still arrives as an
        // ApiException through HttpResultFunc.
        Observable observable = mApiService.submitComplain(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void getCareLinesList(ApiRequest apiRequest, Context context, ResponseListener<GetCareLinesListResult> responseListener) {
        Observable observable = mApiService.getCareLinesList(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<GetCareLinesListResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, false, context);
        toSubscribe(observable, subscriber);
    }

    public void noCareLine(ApiRequest apiRequest, Context context, ResponseListener<ApiResponse> responseListener) {
        // Both the care-line list and this call use the same header map, so the current stored
        // token identifies whose line is changed.
        Observable observable = mApiService.noCareLine(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void getCareLineDetail(ApiRequest apiRequest, Context context, ResponseListener<String> responseListener) {
        Observable observable = mApiService.getCareLineDetail(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<String>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void getBalance(String userNo, Context context, ResponseListener<String> responseListener) {
        // Passes userNo as a single argument instead of a parameter map; the header map still
        // carries the stored token.
        Observable observable = mApiService.getBalance(getHeaderParams(), userNo).map(new HttpResultFunc<String>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void getTransactionRecord(ApiRequest apiRequest, Context context, ResponseListener<GetTransactionRecordResult> responseListener) {
        // getTransactionRecord and getTransactionRecordByMonth differ only in the ApiService
        // method called; both deliver the same result type.
        Observable observable = mApiService.getTransactionRecord(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<GetTransactionRecordResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, false, context);
        toSubscribe(observable, subscriber);
    }

    public void getTransactionRecordByMonth(ApiRequest apiRequest, Context context, ResponseListener<GetTransactionRecordResult> responseListener) {
        Observable observable = mApiService.getTransactionRecordByMonth(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<GetTransactionRecordResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, false, context);
        toSubscribe(observable, subscriber);
    }

    /*- 用户管理 -*/
    public void register(ApiRequest apiRequest, Context context, ResponseListener<ApiResponse> responseListener) {
        // Registration still sends the header map, so whatever token DataModel holds at that
        // moment goes out with it.
        Observable observable = mApiService.register(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void login(ApiRequest apiRequest, Context context, ResponseListener<UserInfo> responseListener) {
        // Login reads the token from DataModel like the other calls; storing the returned UserInfo
        // is left to the listener.
        Observable observable = mApiService.login(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<UserInfo>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void retrievePassword(ApiRequest apiRequest, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.retrievePassword(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void editPassword(ApiRequest apiRequest, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.editPassword(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void sendCode(String phone, Context context, ResponseListener<ApiResponse> responseListener) {
        // Sends the phone number with the stored token.
        Observable observable = mApiService.sendCode(getHeaderParams(), phone).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void sendCodeWithTempToken(String tempToken, String userNo, String phone, Context context, ResponseListener<ApiResponse> responseListener) {
        // Same endpoint as sendCode, but the header carries the tempToken the caller passes
        // instead of the token stored in DataModel.
        Observable observable = mApiService.sendCode(getHeaderParams(tempToken, userNo), phone).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void bindPhone(ApiRequest apiRequest, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.bindPhone(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void getRealInfo(String userNo, Context context, ResponseListener<GetRealInfoResult> responseListener) {
        // Takes userNo directly, like getBalance, rather than a parameter map.
        Observable observable = mApiService.getRealInfo(getHeaderParams(), userNo).map(new HttpResultFunc<GetRealInfoResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void getUserMessage(String userNo, Context context, ResponseListener<UserMessage> responseListener) {
        // Uses the false flag, while the temp-token variant below shares the same flag and
        // endpoint.
        Observable observable = mApiService.getUserMessage(getHeaderParams(), userNo).map(new HttpResultFunc<UserMessage>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, false, context);
        toSubscribe(observable, subscriber);
    }

    public void getUserMessageWithTempToken(String tempToken, String userNo, Context context, ResponseListener<UserMessage> responseListener) {
        // Calls the same endpoint as getUserMessage; userNo is passed both to getHeaderParams and
        // as the request argument, and only the token becomes a header.
        Observable observable = mApiService.getUserMessage(getHeaderParams(tempToken, userNo), userNo).map(new HttpResultFunc<UserMessage>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, false, context);
        toSubscribe(observable, subscriber);
    }

    public void realNameAuth(ApiRequest apiRequest, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.realNameAuth(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void realNameAuthWithTempToken(String tempToken, String userNo, ApiRequest apiRequest, Context context, ResponseListener<ApiResponse> responseListener) {
        // Same request as realNameAuth, with the header built from the tempToken argument.
        Observable observable = mApiService.realNameAuth(getHeaderParams(tempToken, userNo), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void updateUserMessage(ApiRequest apiRequest, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.updateUserMessage(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void uploadUserHeadPic(String userNo, String localPath, Context context, ResponseListener<String> responseListener) {
        // The file is not checked here; OkHttp opens it only when it writes the body on the io
        // thread, so an unreadable path surfaces through the subscriber's error path.
        File file = new File(localPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The form field name "file" and the file's own name become the part's
        // Content-Disposition, with the bytes sent as octet-stream.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        // userNo travels as a separate text body next to the file part rather than in the header
        // map.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), userNo);
        Observable observable = mApiService.uploadUserHeadPic(getHeaderParams(), body, part).map(new HttpResultFunc<String>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    /*- 二维码-*/
    public void getQrcode(String content, Context context, ResponseListener<String> responseListener) {
        // The content string is sent as one argument and the reply is delivered as a string.
        Observable observable = mApiService.getQrcode(getHeaderParams(), content).map(new HttpResultFunc<String>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    /*- 付款相关-*/
    public void wechatOrder(ApiRequest apiRequest, Context context, ResponseListener<WechatOrderResult> responseListener) {
        // WeChat and Alipay orders and refunds all use the header map and the true flag; only the
        // ApiService method and result type differ.
        Observable observable = mApiService.wechatOrder(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<WechatOrderResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void wechatRefund(ApiRequest apiRequest, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.wechatRefund(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void alipayOrder(ApiRequest apiRequest, Context context, ResponseListener<AlipayOrderResult> responseListener) {
        Observable observable = mApiService.alipayOrder(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<AlipayOrderResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void alipayRefund(ApiRequest apiRequest, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.alipayRefund(getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void wechatOrderForCustomize(ApiRequest apiRequest, Context context, ResponseListener<WechatOrderResult> responseListener) {
        // Instead of the header map, the request's own URL and the stored token are passed
        // directly, so the caller decides which endpoint is hit.
        Observable observable = mApiService.wechatOrderForCustomize(apiRequest.getUrl(), mDataModel.getToken(), apiRequest.getParams()).map(new HttpResultFunc<WechatOrderResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void alipayOrderForCustomize(ApiRequest apiRequest, Context context, ResponseListener<AlipayOrderResult> responseListener) {
        // Same form as wechatOrderForCustomize, delivering an AlipayOrderResult.
        Observable observable = mApiService.alipayOrderForCustomize(apiRequest.getUrl(), mDataModel.getToken(), apiRequest.getParams()).map(new HttpResultFunc<AlipayOrderResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void update(ApiRequest apiRequest, Context context, ResponseListener<List<UpdateResponse>> responseListener) {
        // Passes the stored token directly with the parameters and uses the false flag; the reply
        // is a list of UpdateResponse.
        Observable observable = mApiService.update(mDataModel.getToken(), apiRequest.getParams()).map(new HttpResultFunc<List<UpdateResponse>>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, false, context);
        toSubscribe(observable, subscriber);
    }

    ///////////////////////////////////    一卡通(NFC)接口开始
    public void nfcSignIn(Context context, boolean needProgress, ResponseListener<String> listener) {
        // Each NFC method passes a full URL, which Retrofit uses in place of API_URL; the
        // interceptor still rewrites it through LyxUrl.local before it is sent.
        Observable observable = mApiService.nfcSignIn("https://203.0.113.10:8080/nfc/v2/ncard/signIn", getHeaderParams()).map(new HttpResultFunc<String>(context));
        // needProgress comes from the caller here, whereas most methods above fix the flag.
        ProgressSubscriber subscriber = new ProgressSubscriber(listener, needProgress, context);
        toSubscribe(observable, subscriber);
    }

    public void nfcSignOut(Context context, boolean needProgress, ResponseListener<String> listener) {
        // Shares its shape with nfcSignIn: headers only, no parameter map.
        Observable observable = mApiService.nfcSignOut("https://203.0.113.10:8080/nfc/v2/ncard/signOut", getHeaderParams()).map(new HttpResultFunc<String>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(listener, needProgress, context);
        toSubscribe(observable, subscriber);
    }

    public void nfcGetCardInfo(ApiRequest apiRequest, Context context, boolean needProgress, ResponseListener<NfcGetCardInfoResult> responseListener) {
        // Card information is fetched with the request's parameters and parsed into
        // NfcGetCardInfoResult.
        Observable observable = mApiService.nfcGetCardInfo("https://203.0.113.10:8080/nfc/v2/ncard/getCardInfo", getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<NfcGetCardInfoResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, needProgress, context);
        toSubscribe(observable, subscriber);
    }

    public void nfcGetPayOrderState(ApiRequest apiRequest, Context context, boolean needProgress, ResponseListener<String> responseListener) {
        // The pay order's state comes back as a plain string for the listener to interpret.
        Observable observable = mApiService.nfcGetPayOrderState("https://203.0.113.10:8080/nfc/v2/ncard/getPayOrderState", getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<String>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, needProgress, context);
        toSubscribe(observable, subscriber);
    }

    public void nfcRecharge(ApiRequest apiRequest, Context context, boolean needProgress, ResponseListener<NfcRechargeResult> responseListener) {
        // nfcRecharge and nfcRechargeResult both parse into NfcRechargeResult but hit different
        // paths.
        Observable observable = mApiService.nfcRecharge("https://203.0.113.10:8080/nfc/v2/ncard/recharge", getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<NfcRechargeResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, needProgress, context);
        toSubscribe(observable, subscriber);
    }

    public void nfcRechargeResult(ApiRequest apiRequest, Context context, boolean needProgress, ResponseListener<NfcRechargeResult> responseListener) {
        Observable observable = mApiService.nfcRechargeResult("https://203.0.113.10:8080/nfc/v2/ncard/rechargeResult", getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<NfcRechargeResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, needProgress, context);
        toSubscribe(observable, subscriber);
    }

    public void nfcRechargeTacVerify(ApiRequest apiRequest, Context context, boolean needProgress, ResponseListener<ApiResponse> responseListener) {
        // This verification call returns only a generic ApiResponse; failure still arrives through
        // HttpResultFunc.
        Observable observable = mApiService.nfcRechargeTacVerify("https://203.0.113.10:8080/nfc/v2/ncard/rechargeTacVerify", getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, needProgress, context);
        toSubscribe(observable, subscriber);
    }

    public void nfcOrderList(ApiRequest apiRequest, Context context, boolean needProgress, ResponseListener<NfcOrdersResult> responseListener) {
        // The order list uses the caller's flag like every other NFC call.
        Observable observable = mApiService.nfcOrderList("https://203.0.113.10:8080/nfc/v2/ncard/orderList", getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<NfcOrdersResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, needProgress, context);
        toSubscribe(observable, subscriber);
    }

    public void nfcOrderDetail(ApiRequest apiRequest, Context context, boolean needProgress, ResponseListener<NfcTransaction> responseListener) {
        // One order's details are parsed into NfcTransaction.
        Observable observable = mApiService.nfcOrderDetail("https://203.0.113.10:8080/nfc/v2/ncard/orderDetail", getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<NfcTransaction>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, needProgress, context);
        toSubscribe(observable, subscriber);
    }

    public void nfcWechatOrder(ApiRequest apiRequest, Context context, boolean needProgress, ResponseListener<WechatOrderResult> responseListener) {
        // The NFC WeChat and Alipay orders and refunds mirror the ones above, but use fixed full
        // URLs and the caller's progress flag.
        Observable observable = mApiService.nfcWechatOrder("https://203.0.113.10:8080/nfc/v2/wechatpay/unifiedorder", getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<WechatOrderResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, needProgress, context);
        toSubscribe(observable, subscriber);
    }

    public void nfcWechatRefund(ApiRequest apiRequest, Context context, boolean needProgress, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.nfcWechatRefund("https://203.0.113.10:8080/nfc/v2/wechatpay/refundWeChat", getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, needProgress, context);
        toSubscribe(observable, subscriber);
    }

    public void nfcAlipayOrder(ApiRequest apiRequest, Context context, boolean needProgress, ResponseListener<AlipayOrderResult> responseListener) {
        Observable observable = mApiService.nfcAlipayOrder("https://203.0.113.10:8080/nfc/v2/alipay/aliorder", getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<AlipayOrderResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, needProgress, context);
        toSubscribe(observable, subscriber);
    }

    public void nfcAlipayRefund(ApiRequest apiRequest, Context context, boolean needProgress, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.nfcAlipayRefund("https://203.0.113.10:8080/nfc/v2/alipay/refund", getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, needProgress, context);
        toSubscribe(observable, subscriber);
    }

    ///////////////////////////////////    一卡通(NFC)接口结束

    //////////////////////////////////    农行聚合支付开始
    public void getToken4NH(Context context, ApiRequest apiRequest, ResponseListener<String> responseListener) {
        // Sends the stored token directly rather than through getHeaderParams, to a full URL on
        // another host.
        Observable observable = mApiService.getToken4NH("https://203.0.113.20:7090/abcPayServer/recharge/getPayToken",
                mDataModel.getToken(), apiRequest.getParams()).map(new HttpResultFunc<String>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    //////////////////////////////////    农行聚合支付结束

    //////////////////////////////////    建行接口开始
    public void getCcbProcess(Context context, ApiRequest apiRequest, ResponseListener<GetCcbProcessResult> responseListener) {
        // These four bank calls use full URLs on a host other than API_URL's, along with the usual
        // header map and the true flag.
        Observable observable = mApiService.getCcbProcess("https://mini.transit-app.example/lyxaliminiprogram/lyxaliminiprogramInterface/getAliUser",
                getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<GetCcbProcessResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void ccbSigning(Context context, ApiRequest apiRequest, ResponseListener<ApiResponse> responseListener) {
        // Signing returns a generic ApiResponse, as do unsigning and paying below.
        Observable observable = mApiService.ccbSigning("https://mini.transit-app.example/lyxaliminiprogram/lyxaliminiprogramInterface/saveSignMoney",
                getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void ccbUnsign(Context context, ApiRequest apiRequest, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.ccbUnsign("https://mini.transit-app.example/lyxaliminiprogram/lyxaliminiprogramInterface/deleteSign",
                getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    public void ccbPay(Context context, ApiRequest apiRequest, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.ccbPay("https://mini.transit-app.example/lyxaliminiprogram/lyxaliminiprogramInterface/payJH",
                getHeaderParams(), apiRequest.getParams()).map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber(responseListener, true, context);
        toSubscribe(observable, subscriber);
    }

    //////////////////////////////////    建行接口结束

    //////////////////////////////////    人脸识别接口开始
    public void faceRecognitionsCus(FaceRecognitionsRequest faceRecognitionsRequest, Context context, boolean showProcess,
                                    ResponseListener<List<FaceRecognition>> responseListener) {
        // The face-recognition calls send the request object itself as the body to its own URL,
        // with no token header map, and check replies with the face-recognition result type.
        Observable observable = mApiService.faceRecognitionsCus(faceRecognitionsRequest.getUrl(), faceRecognitionsRequest)
                .map(new HttpResultFuncFaceRecognitions<List<FaceRecognition>>(context));
        // showProcess is passed through as the subscriber's flag, as needProgress is in the NFC
        // methods.
        ProgressSubscriberFaceRecognitions subscriber = new ProgressSubscriberFaceRecognitions(responseListener, showProcess, context);
        toSubscribeFaceRecognitions(observable, subscriber);
    }

    public void faceRecognitionsOpen(FaceRecognitionsRequest faceRecognitionsRequest, Context context, ResponseListener<Boolean> responseListener) {
        // Open and close differ only in the ApiService method; both fix the flag to true and
        // expect a Boolean.
        Observable observable = mApiService.faceRecognitionsOpen(faceRecognitionsRequest.getUrl(), faceRecognitionsRequest).map(new HttpResultFuncFaceRecognitions<Boolean>(context));
        ProgressSubscriberFaceRecognitions subscriber = new ProgressSubscriberFaceRecognitions(responseListener, true, context);
        toSubscribeFaceRecognitions(observable, subscriber);
    }

    public void faceRecognitionsClose(FaceRecognitionsRequest faceRecognitionsRequest, Context context, ResponseListener<Boolean> responseListener) {
        Observable observable = mApiService.faceRecognitionsClose(faceRecognitionsRequest.getUrl(), faceRecognitionsRequest).map(new HttpResultFuncFaceRecognitions<Boolean>(context));
        ProgressSubscriberFaceRecognitions subscriber = new ProgressSubscriberFaceRecognitions(responseListener, true, context);
        toSubscribeFaceRecognitions(observable, subscriber);
    }

    public void faceRecognitionsEntry(FaceRecognitionsRequest faceRecognitionsRequest, String path, Context context, ResponseListener<Boolean> listener) {
        // As with the avatar upload, the image file is read only when the body is written, so a
        // bad path shows up on the error path.
        File file = new File(path);
        RequestBody imgPart = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The image part is named "img", unlike the avatar upload's "file".
        MultipartBody.Part part = MultipartBody.Part.createFormData("img", file.getName(), imgPart);
        // Uses the same @Expose-only setting as the Retrofit converter, so only annotated request
        // fields go into the JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // The request is serialized to a JSON string and sent as its own body next to the image
        // part.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), gson.toJson(faceRecognitionsRequest));
        Observable observable = mApiService.faceRecognitionsEntry(faceRecognitionsRequest.getUrl(), body, part)
                .map(new HttpResultFuncFaceRecognitions<Boolean>(context));
        ProgressSubscriberFaceRecognitions subscriber = new ProgressSubscriberFaceRecognitions(listener, true, context);
        toSubscribeFaceRecognitions(observable, subscriber);
    }

    /**
     * 校验返回结果，失败时抛出ApiException
     */
    private class HttpResultFunc<T> implements Func1<ApiResult<T>, ApiResult<T>> {

        private Context mContext;

        public HttpResultFunc(Context context) {
            mContext = context;
        }

        public HttpResultFunc() {
        }

        @Override
        public ApiResult<T> call(ApiResult<T> httpResult) {
            // Any reply whose isSuccess is false stops here, whatever data it carries.
            if (!httpResult.isSuccess()) {
                // The exception thrown inside map reaches the subscriber as an error. The code is
                // always 0, so failures can be told apart only by the server's message.
                throw new ApiException(0, httpResult.getMessage());
            }
            // On success the same ApiResult object passes through unchanged.
            return httpResult;
        }

    }

    /**
     * 校验人脸识别返回结果，失败时抛出ApiException
     */
    private class HttpResultFuncFaceRecognitions<T> implements Func1<ApiFaceRecognitionsResult<T>, ApiFaceRecognitionsResult<T>> {

        private Context mContext;

        public HttpResultFuncFaceRecognitions(Context context) {
            mContext = context;
        }

        public HttpResultFuncFaceRecognitions() {
        }

        @Override
        public ApiFaceRecognitionsResult<T> call(ApiFaceRecognitionsResult<T> httpResult) {
            // Same check as HttpResultFunc, applied to the face-recognition reply type.
            if (!httpResult.isSuccess()) {
                // Also uses code 0, with the message taken from the face-recognition reply.
                throw new ApiException(0, httpResult.getMessage());
            }
            return httpResult;
        }

    }

    /**
     * Reads the token and user number from DataModel on every call, so a token stored after login
     * is used by the next request without rebuilding anything.
     */
    private Map<String, String> getHeaderParams() {
        return getHeaderParams(DataModel.getInstance().getToken(), DataModel.getInstance().getUserNo());
    }

    private Map<String, String> getHeaderParams(String tempToken, String userNo) {
        // A new map is built for each request, so entries never carry over between calls.
        Map<String, String> headerParams = new HashMap<>();
        // Puts the single "token" entry; a null token is put as it is.
        headerParams.put("token", tempToken);
        return headerParams;
    }

}
