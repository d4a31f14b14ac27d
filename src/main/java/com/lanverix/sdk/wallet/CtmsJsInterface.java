package com.lanverix.sdk.wallet;

import android.webkit.JavascriptInterface;

/**
 * JS接口服务类
 *
 */
public class CtmsJsInterface {

	/** 人脸识别界面交互接口 */
	private ICtmsFaceReg ctmsFaceReg;

	/**
	 * 构造函数
	 * 
	 * @param ICtmsFaceReg ctmsFaceReg 人脸识别界面交互接口
	 */
	public CtmsJsInterface(ICtmsFaceReg ctmsFaceReg) {
		this.ctmsFaceReg = ctmsFaceReg;
	}

	/**
	 * 跳转人脸识别页
	 * 
	 * @param String Apl_Aply_TrcNo  申请交易号
	 * @param String Apl_Exmp_ID 用户识别码
	 * @param String PhoneName       手机名称
	 * @param String PhoneSystem     手机系统
	 * @param String PhoneOS         手机os
	 */
	@JavascriptInterface
	public void faceReg(String Apl_Aply_TrcNo, String Apl_Exmp_ID, String PhoneName, String PhoneSystem,
			String PhoneOS) {
		// Called from page JavaScript on a WebView background thread, not the UI thread;
		// implementations must post any UI work themselves.
		ctmsFaceReg.faceReg(Apl_Aply_TrcNo, Apl_Exmp_ID, PhoneName, PhoneSystem, PhoneOS);
	}

	/**
	 * 结果页跳转登录接口
	 * 
	 * @param String Apl_Exmp_ID 用户识别码
	 * @param String Cert_Vrfy_Rslt_CD 认证核验结果代码(C1：通过，C2：不通过)
	 * @param String Erro_Cd     错误代码，Cert_Vrfy_Rslt_CD不为C1时输出，详见错误码明细文档的认证错误码
	 */
	@JavascriptInterface
	public void regResult(String Apl_Exmp_ID, String Cert_Vrfy_Rslt_CD, String Erro_Cd) {
		// Arguments are passed through unchanged; no check on the result code happens here.
		ctmsFaceReg.regResult(Apl_Exmp_ID, Cert_Vrfy_Rslt_CD, Erro_Cd);
	}

}
