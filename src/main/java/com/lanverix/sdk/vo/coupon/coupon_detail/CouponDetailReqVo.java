/*
 * Request value object holding a single coupon code; Lombok generates its getter and setter.
 */
package com.lanverix.sdk.vo.coupon.coupon_detail;

import com.lanverix.sdk.vo.common.BaseCtmsVo;
import lombok.Getter;
import lombok.Setter;

/**
 * 券详情请求VO
 */
@Getter
@Setter
public class CouponDetailReqVo extends BaseCtmsVo {
    private String coupon_code; /*卡券编码*/
}
