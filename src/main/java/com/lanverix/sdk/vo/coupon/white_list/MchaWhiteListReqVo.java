/*
 * Query for the merchants that can redeem a coupon near the user, with the coordinates as strings
 * and a nested CommonPage for paging.
 */
package com.lanverix.sdk.vo.coupon.white_list;

import com.lanverix.sdk.vo.common.BaseCtmsVo;
import com.lanverix.sdk.vo.common.CommonPage;
import lombok.Getter;
import lombok.Setter;

/**
 * 商户白名单查询请求VO
 */
@Getter
@Setter
public class MchaWhiteListReqVo extends BaseCtmsVo {
	private String coupon_code; /*可核销此券的商户*/
	private String longitude; /*用户经度*/
	private String latitude; /*用户纬度*/
	private CommonPage paging; /*分页信息*/
}
