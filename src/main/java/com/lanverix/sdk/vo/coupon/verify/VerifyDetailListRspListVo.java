/*
 * One row of a redemption-detail list; every field, including the amount and the time, is kept as
 * a String, so callers must parse them.
 */
package com.lanverix.sdk.vo.coupon.verify;

import com.lanverix.sdk.vo.common.BaseCtmsVo;
import lombok.Getter;
import lombok.Setter;

/**
 * 【公共】核销明细查询列表项
 */
@Getter
@Setter
public class VerifyDetailListRspListVo extends BaseCtmsVo {
	private String coupon_code; /*卡券编码*/
	private String coupon_name; /*卡券名称*/
	private String qr_code; /*二维码*/
	private String mblph_no; /*领券的用户手机号*/
	private String amount; /*抵用金额*/
	private String verfication_time; /*核销时间*/
}
