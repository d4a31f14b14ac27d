/*
 * Declares the coupon calls a client can make against a remote service: listing and describing
 * coupons, listing verification details, claiming a coupon, listing merchant whitelists, and
 * listing or describing one user's coupons. Each typed method pairs a request object with an
 * SpConfigVo and returns the reply as a fastjson JSONObject. getCtmsCouponApiCommon takes a raw
 * JSONObject and an explicit serviceId for calls without a typed method. Every method declares
 * throws Exception, so callers must handle failures themselves.
 */
package com.lanverix.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.lanverix.sdk.vo.common.SpConfigVo;
import com.lanverix.sdk.vo.coupon.coupon_detail.CouponDetailReqVo;
import com.lanverix.sdk.vo.coupon.coupon_list.CouponListReqVo;
import com.lanverix.sdk.vo.coupon.get_coupon.CtmsGetCouponReqVo;
import com.lanverix.sdk.vo.coupon.usercoupon.user_coup_detail.CtmsUserCouponDetailReqVo;
import com.lanverix.sdk.vo.coupon.usercoupon.user_coup_list.CtmsUserCouponListReqVo;
import com.lanverix.sdk.vo.coupon.verify.VerifyDetailListReqVo;
import com.lanverix.sdk.vo.coupon.white_list.MchaWhiteListReqVo;

/**
 * The configuration is a parameter of every method rather than state of the interface, so a caller
 * may pass a different SpConfigVo on each call.
 */
public interface ICtmsApiCouponService {
    /**
     * 券列表
     */
    JSONObject getCtmsCouponApi1001(CouponListReqVo reqVo, SpConfigVo configVo) throws Exception;
    /**
     * 核销详情列表
     */
    JSONObject getCtmsCouponApi1002(VerifyDetailListReqVo reqVo, SpConfigVo configVo) throws Exception;
    /**
     * 领券
     */
    JSONObject getCtmsCouponApi1003(CtmsGetCouponReqVo reqVo, SpConfigVo configVo) throws Exception;
    /**
     * 商户白名单列表
     */
    JSONObject getCtmsCouponApi1004(MchaWhiteListReqVo reqVo, SpConfigVo configVo) throws Exception;
    /**
     * 券详情
     */
    JSONObject getCtmsCouponApi1005(CouponDetailReqVo reqVo, SpConfigVo configVo) throws Exception;
    /**
     * 用户券列表
     */
    JSONObject getCtmsUserCouponApi1006(CtmsUserCouponListReqVo reqVo, SpConfigVo configVo) throws Exception;
    /**
     * 用户券详情
     */
    JSONObject getCtmsUserCouponApi1007(CtmsUserCouponDetailReqVo reqVo, SpConfigVo configVo) throws Exception;
    /**
     * 通用调用接口
     */
    JSONObject getCtmsCouponApiCommon(JSONObject reqVo, SpConfigVo configVo, String serviceId) throws Exception;
}
