/*
 * Coupon detail response in which every field, including amounts, times and the gift flag, is a
 * String, so parsing and formatting fall to callers; Lombok supplies accessors and no JSON key
 * annotations are used.
 */
package com.lanverix.sdk.vo.coupon.usercoupon.user_coup_detail;

import com.lanverix.sdk.vo.common.BaseCtmsVo;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CtmsUserCouponDetailRspVo extends BaseCtmsVo {
    private String coupon_code; /*卡券编码  */
    private String coupon_name; /*卡券名称  */
    private String qr_code; /*二维码   */
    private String coupon_icon;  /*卡券列表页的LOGO*/
    private String coupon_img; /*优惠券详情头图*/
    private String coupon_disc; /*优惠券说明*/
    private String use_guide;  /*优惠券使用指南*/
    private String dslmr_sttmnt_inf;  /*优惠券免责申明*/
    private String effect_time; /*卡券开始时间  */
    private String expy_time; /*卡券结束时间  */
    private String username; /*领券的用户姓名  */
    private String mblph_no; /*领券的用户手机号  */
    private String mbsh_no; /*领券的用户会员号  */
    private String status;  /*卡券状态  */
    private String type; /*券的类型  */
    /**
     * The four money-related values below are all Strings, so any arithmetic needs parsing first.
     */
    private String amount; /*实际抵用金额 */
    private String radio_cost_value;  /*满足金额字段  */
    private String max_cost_value; /*抵用券面额 */
    private String can_use_amount; /*可用金额  */
    private String effect_coup_deadline;
    private String verfication_time; /*核销时间 */
    private String verfication_mcha_id; /*核销此卡券时商户的id*/
    private String verfication_mcha_name; /*核销此卡券时商户的名称*/
    /**
     * Held as a String rather than a boolean, so its accepted values are not fixed here.
     */
    private String present_supported; /*领取时是否可操作赠送*/
}
