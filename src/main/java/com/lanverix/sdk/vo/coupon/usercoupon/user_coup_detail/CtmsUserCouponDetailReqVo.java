/*
 * Three string lookup fields with Lombok accessors and no JSON key annotations.
 */
package com.lanverix.sdk.vo.coupon.usercoupon.user_coup_detail;

import com.lanverix.sdk.vo.common.BaseCtmsVo;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CtmsUserCouponDetailReqVo extends BaseCtmsVo {
    private String qr_code;
    private String mblph_no;
    private String userId;
}
