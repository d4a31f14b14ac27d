/*
 * Sends the outcome of a face-recognition page to the server and hands the reply back to the host.
 * setWalletJsInterface exposes a CtmsJsInterface on a WebView, so the page's calls reach the
 * ICtmsFaceReg implementation. The host then passes the page's result JSON to
 * checkFaceResultFromServer. That method builds a service 3006 request and sends it with the
 * stored SpConfigVo through CtmsApiCouponService. It reports either the reply or the exception to
 * the same ICtmsFaceReg.
 */
package com.lanverix.sdk.wallet;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.lanverix.sdk.api.CtmsApiCouponService;
import com.lanverix.sdk.api.ICtmsApiCouponService;
import com.lanverix.sdk.vo.common.SpConfigVo;

/**
 * 人脸识别核心服务类
 *
 */
public class CtmsFaceService {

	/** 人脸识别界面相关接口 */
	private ICtmsFaceReg ctmsFaceReg;

	/** 服务配置 */
	private SpConfigVo spConfigVo;

	/**
	 * 构造函数
	 * 
	 * @param ICtmsFaceReg ctmsFaceReg 人脸识别界面相关接口
	 * @param SpConfigVo   spConfigVo 服务配置
	 */
	public CtmsFaceService(ICtmsFaceReg ctmsFaceReg, SpConfigVo spConfigVo) {
		this.ctmsFaceReg = ctmsFaceReg;
		this.spConfigVo = spConfigVo;
	}

	/**
	 * 设置js脚本
	 * 
	 * @param Context context 上下文
	 * @param WebView webView 浏览器对象
	 */
	public void setWalletJsInterface(Context context, WebView webView) {
		CtmsJsInterface ctmsJsInterface = new CtmsJsInterface(ctmsFaceReg);
		// Page scripts reach the bridge under this global name, for example
		// window.ctmswallet.faceReg(...), so it must match what the page calls.
		String name = "ctmswallet";
		webView.addJavascriptInterface(ctmsJsInterface, name);
	}

	/**
	 * 人脸识别结果获取
	 * 
	 * @param String result_json 人脸识别页面返回刷脸结果 -- Json数据格式说明：
	 *                           "Apl_Exmp_ID":用户Apl_Exmp_ID “Cert_Vrfy_Rslt_CD
	 *                           ”:人脸识别核验结果代码，C1：通过，C2：不通过，911：数据验证未能通过，详见错误码明细 “Tmp_Tkn”:临时令牌，
	 *                           如果Cert_Vrfy_Rslt_CD="C1",则不为空，若不为空，
	 *                           通用认证服务，请求消费申领服务，接口3006-人脸核验;若为空，则需重新获取临时令牌
	 *                           “Erro_Cd”:错误代码，Cert_Vrfy_Rslt_CD不为C1时输出，详见错误码明细文档的认证错误码 “Msg_Id"
	 *                           :错误信息
	 * @param String chnl_id       渠道号
	 * @param String stmChannelTxnCd 消费申领渠道交易码，由供应方分配，（tel格式为“SS”+”交易码”，如传8000，则写入值为SS8000）
	 */
	public void checkFaceResultFromServer(String result_json, String chnl_id, String stmChannelTxnCd) {
		// Parsing and field copying run before the try block, so any exception raised here goes to
		// the caller instead of faceRegException.
		JSONObject jo = JSONObject.parseObject(result_json);
		JSONObject joInfo = new JSONObject();
		joInfo.put("service_id", "3006");
		// The trace number is read from the result's SYS_EVT_TRACE_ID key and sent as
		// Apl_Aply_TrcNo.
		joInfo.put("Apl_Aply_TrcNo", jo.getString("SYS_EVT_TRACE_ID"));
		joInfo.put("Apl_Exmp_ID", jo.getString("Apl_Exmp_ID"));
		joInfo.put("Stm_Chnl_ID", chnl_id);
		joInfo.put("Stm_Chnl_Txn_CD", stmChannelTxnCd);

		ICtmsApiCouponService ctmsApi = new CtmsApiCouponService();

		try {
			// The service id passed as the last argument is read back from the request, so both
			// always carry 3006.
			JSONObject result = ctmsApi.getCtmsCouponApiCommon(joInfo, spConfigVo, joInfo.getString("service_id"));
			// The reply is logged only when the configuration's print flag equals 1.
			if (spConfigVo.getIsPrintLog() == 1) {
				// 日志输出
				Log.d("CTMS_SDK", "服务器返回结果:" + result.toJSONString());
			}
			ctmsFaceReg.faceRegResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure of the request, including a null reply at the log call, is delivered to
			// the host instead of being rethrown.
			ctmsFaceReg.faceRegException(e);
		}
	}
}
