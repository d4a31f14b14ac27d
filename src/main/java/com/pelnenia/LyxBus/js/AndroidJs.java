/*
 * Exposes native features to the page in a WebView: its JavaScript calls the @JavascriptInterface
 * methods to read the user number, profile and last known location, open login, leave the page,
 * start WeChat or Alipay payments, open map navigation and raise or restore screen brightness.
 * Those calls arrive on the WebView's bridge thread, so work on views, payments or the window is
 * handed to the activity's UI thread with runOnUiThread. Results go back by building a
 * javascript:loginResult(...) or payResult(...) string with escaped arguments and running it
 * through evaluateJavascript posted to the WebView. restoreBrightness brings back the value saved
 * by the latest maxBrightness call through the shared mBrightness field.
 */
package com.pelnenia.LyxBus.js;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.pelnenia.LyxBus.events.EventJSBackToIndex;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.models.api.bean.UserMessage;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.models.locations.LocationModel;
import com.pelnenia.LyxBus.pays.AliPay;
import com.pelnenia.LyxBus.pays.PayResultListener;
import com.pelnenia.LyxBus.pays.WechatPay;
import com.pelnenia.LyxBus.uis.common.LoginActivity;
import com.pelnenia.LyxBus.uis.main.MainActivity;
import com.pelnenia.LyxBus.utils.MapUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AndroidJs {
    /**
     * Every login and payment result is evaluated in this WebView, so it reaches the page that
     * holds this bridge.
     */
    private WebView mWebView;
    private Activity mActivity;
    /**
     * Window brightness saved by maxBrightness and written back by restoreBrightness; it stays 0f
     * until maxBrightness has run.
     */
    private float mBrightness;

    /**
     * The page's numeric type string must parse to one of these; any other number starts no
     * payment and sends nothing back.
     */
    public static final int PAY_TYPE_WECHAT = 0;
    public static final int PAY_TYPE_ALIPAY = 1;

    public AndroidJs(Activity activity, WebView webView) {
        mActivity = activity;
        this.mWebView = webView;
    }

    @JavascriptInterface
    public String getUserNo() {
        return DataModel.getInstance().getUserNo();
    }

    @JavascriptInterface
    public String getUserMessage() {
        // The user number is set on the object returned by the data model before serializing, so
        // the JSON always carries the current number; with no stored message the page gets null.
        UserMessage userMessage = DataModel.getInstance().getUserMessage();
        if (userMessage != null) {
            userMessage.setUserNo(DataModel.getInstance().getUserNo());
            return new Gson().toJson(userMessage);
        }
        return null;
    }

    /**
     * 跳转到登录界面
     */
    @JavascriptInterface
    public void toLogin() {
        // The login screen is started from the hosting activity, so its result goes to that
        // activity and not to this object.
        Intent intent = new Intent(mActivity, LoginActivity.class);
        // The login result comes back through the activity's onActivityResult with request code
        // REQ_CODE_LOGIN.
        mActivity.startActivityForResult(intent, Const.REQ_CODE_LOGIN);
    }

    /**
     * 登录界面给 web
     * @param userNo 用户号
     * @param tel 电话
     * @param name 用户姓名
     */
    public void loginResult(String userNo, String tel, String name) {
        Log.d("LYX_JS", "userNo: " + userNo + "   tel: " + tel + "   name: " + name);
        // Each value is escaped before being placed in single quotes, e.g. the name O'Neil becomes
        // 'O\'Neil' so the quote cannot end the JS string early.
        String func = String.format("javascript:loginResult('%s', '%s', '%s')",
                escapeJs(userNo), escapeJs(tel), escapeJs(name));
        // 主线程调用 js
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript must run on the WebView's UI thread, which is why it sits
                // inside post; the value the script returns is ignored.
                mWebView.evaluateJavascript(func, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        });
    }

    // 转义反斜杠和单引号，使参数能安全放入单引号包裹的 js 字符串
    private static String escapeJs(String value) {
        // A null argument stays null, and String.format then writes it as the text null, so the
        // page receives the string 'null'.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped; in the other order the backslash
        // added for a quote would be doubled too, e.g. ' would become \\' and close the JS string.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @JavascriptInterface
    public void returnToPrevious() {
        // Inside MainActivity the page is one of its screens, so a back event is posted for its
        // subscribers instead of closing the whole activity.
        if (mActivity instanceof MainActivity) {
            EventBus.getDefault().post(new EventJSBackToIndex());
        } else {
            mActivity.finish();
        }
    }

    /**
     * 得到位置信息
     */
    @JavascriptInterface
    public String getLocation() {
        BDLocation location = LocationModel.getInstance().getLocation();
        if (location == null) {
            return null;
        }
        // Coordinates are sent as strings under the keys lng and lat, e.g. latitude 31.82
        // serializes as "lat":"31.82".
        Map<String, String> map = new HashMap<>();
        map.put("lng", String.valueOf(location.getLongitude()));
        map.put("lat", String.valueOf(location.getLatitude()));
        return new Gson().toJson(map);
    }

    /**
     * 调用原生支付，支付结束后将结果返回给H5
     * @param amount 订单金额
     * @param outTradeNo 订单号
     * @param type 支付类型——0:微信；1:支付宝
     * @param orderMsg 订单备注信息，原样返回给 H5
     */
    @JavascriptInterface
    public void payWithAppForCustomize(final String amount, final String outTradeNo, final String type, final String orderMsg) {
        // A non-numeric type throws NumberFormatException here on the bridge thread, before
        // anything is posted to the UI thread.
        final int payType = Integer.valueOf(type);
        // The bridge calls on its own thread; payments and messages need the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payWithAppForCustomizeOnUiThread(amount, outTradeNo, type, payType, orderMsg);
            }
        });
    }

    /**
     * Both the raw type string and its parsed value are passed so that payResult echoes exactly
     * what the page sent while the int chooses the provider.
     */
    private void payWithAppForCustomizeOnUiThread(final String amount, final String outTradeNo, final String type, int payType, final String orderMsg) {
        if (payType == AndroidJs.PAY_TYPE_WECHAT) {
            WechatPay wechatPay = new WechatPay(mActivity);
            wechatPay.payForCustomize(amount, outTradeNo, new PayResultListener() {
                // Tracing the format: outTradeNo A1, amount 0.01, result 0, type 0 and orderMsg x
                // give javascript:payResult('A1', '0.01', '0', '0', 'x'); the int result is
                // written with %d and then quoted like the rest.
                @Override
                public void onResult(int result, String message, String data) {
                    // 生成 js 调用语句
                    final String func = String.format("javascript:payResult('%s', '%s', '%d', '%s', '%s')",
                            escapeJs(outTradeNo), escapeJs(amount), result, escapeJs(type), escapeJs(orderMsg));
                    // 主线程调用 js
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.evaluateJavascript(func, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                }
                            });
                        }
                    });
                }
            });
        } else if (payType == AndroidJs.PAY_TYPE_ALIPAY) {
            AliPay aliPay = new AliPay(mActivity);
            aliPay.payForCustomize(amount, outTradeNo, new PayResultListener() {
                // Builds the same payResult call as the WeChat branch, so the page handles both
                // providers with one function and tells them apart by the echoed type.
                @Override
                public void onResult(int result, String message, String data) {
                    // 生成 js 调用语句
                    final String func = String.format("javascript:payResult('%s', '%s', '%d', '%s', '%s')",
                            escapeJs(outTradeNo), escapeJs(amount), result, escapeJs(type), escapeJs(orderMsg));
                    Log.d("LYX_JS", "amount: " + amount
                            + "   outTradeNo: " + outTradeNo
                            + "   resultCode: " + result
                            + "   type: " + type
                            + "   orderMsg: " + orderMsg);

                    // 主线程调用 js
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.evaluateJavascript(func, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * 调用原生支付
     * @param orderNo 订单号
     * @param payType 支付类型——0:微信；1:支付宝
     */
    @JavascriptInterface
    public void payWithApp(final String orderNo, String payType) {
        // As with the customize variant, a non-numeric payType throws NumberFormatException before
        // the UI thread is involved.
        final int type = Integer.valueOf(payType);
        // The bridge calls on its own thread; payments and messages need the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payWithAppOnUiThread(orderNo, type);
            }
        });
    }

    /**
     * Only the order number reaches the payment class here; type values other than 0 and 1 do
     * nothing.
     */
    private void payWithAppOnUiThread(String orderNo, int type) {
        if (type == AndroidJs.PAY_TYPE_WECHAT) {
            WechatPay wechatPay = new WechatPay(mActivity);
            wechatPay.pay(orderNo, new PayResultListener() {
                @Override
                public void onResult(int result, String message, String data) {

                }
            });
        } else if (type == AndroidJs.PAY_TYPE_ALIPAY) {
            AliPay aliPay = new AliPay(mActivity);
            aliPay.pay(orderNo, new PayResultListener() {
                @Override
                public void onResult(int result, String message, String data) {

                }
            });
        }
    }

    @JavascriptInterface
    public void goGaoDe(String lat, String lng) {
        // Both coordinates are parsed on the bridge thread, before the install check, so a
        // malformed or null value throws even when the map app is missing.
        final Double clat = Double.parseDouble(lat);
        final Double clng = Double.parseDouble(lng);
        // The bridge calls on its own thread; payments and messages need the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                goGaoDeOnUiThread(clat, clng);
            }
        });
    }

    private void goGaoDeOnUiThread(Double clat, Double clng) {
        // The install check runs on the UI thread so the toast can be shown directly when the app
        // is missing.
        if (!MapUtil.isGdMapInstalled(mActivity)) {
            Toast.makeText(mActivity, "尚未安装高德地图", Toast.LENGTH_SHORT).show();
        } else {
            MapUtil.openGaoDePlan(mActivity, clat, clng);
        }
    }

    @JavascriptInterface
    public void goBaiDu(String lat, String lng) {
        // Parsed the same way as in goGaoDe, latitude first, and passed to MapUtil in that order.
        final Double clat = Double.parseDouble(lat);
        final Double clng = Double.parseDouble(lng);
        // The bridge calls on its own thread; payments and messages need the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                goBaiDuOnUiThread(clat, clng);
            }
        });
    }

    private void goBaiDuOnUiThread(Double clat, Double clng) {
        // Mirrors goGaoDeOnUiThread but checks for and opens the Baidu map app instead.
        if (!MapUtil.isBdMapInstalled(mActivity)) {
            Toast.makeText(mActivity, "尚未安装百度地图", Toast.LENGTH_SHORT).show();
        } else {
            MapUtil.openBaiduNavi(mActivity, clat, clng);
        }
    }

    @JavascriptInterface
    public void maxBrightness() {
        // Window attributes may only be changed on the UI thread, so the change is posted there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 获取窗体属性
                WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
                // 保存原亮度
                mBrightness = attributes.screenBrightness;
                // 设置当前亮度为最大亮度
                attributes.screenBrightness = 1f;
                // getAttributes returns the params object, and the new brightness takes effect
                // only once it is applied back with setAttributes.
                mActivity.getWindow().setAttributes(attributes);
                // 设置屏幕常亮
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    @JavascriptInterface
    public void restoreBrightness() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 恢复原亮度
                WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
                // Whatever maxBrightness last saved is written back; calling maxBrightness twice
                // saves 1f the second time, so restoring then keeps full brightness.
                attributes.screenBrightness = mBrightness;
                mActivity.getWindow().setAttributes(attributes);
                // 取消屏幕常亮
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }
}
