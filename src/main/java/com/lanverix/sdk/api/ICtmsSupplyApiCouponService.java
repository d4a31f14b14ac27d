/*
 * Declares the supply-side set of coupon calls, numbered from 2001, that reuse the request types
 * of the plain coupon interface for coupon detail, merchant whitelist, claiming and user coupons,
 * plus a request type of its own for 2001. Each method takes its request and an SpConfigVo and
 * returns a fastjson JSONObject. getCtmsSupplyCouponApiCommon accepts a raw JSONObject with a
 * caller-chosen serviceId. All methods declare throws Exception.
 */
package com.lanverix.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.lanverix.sdk.vo.common.SpConfigVo;
import com.lanverix.sdk.vo.coupon.coupon_detail.CouponDetailReqVo;
import com.lanverix.sdk.vo.coupon.get_coupon.CtmsGetCouponReqVo;
import com.lanverix.sdk.vo.coupon.usercoupon.user_coup_detail.CtmsUserCouponDetailReqVo;
import com.lanverix.sdk.vo.coupon.usercoupon.user_coup_list.CtmsUserCouponListReqVo;
import com.lanverix.sdk.vo.coupon.white_list.MchaWhiteListReqVo;
import com.lanverix.sdk.vo.supply.coupon.api2001.Ctms2001ReqVo;

/**
 * As in the plain coupon interface, configuration travels with each call rather than living in the
 * implementing object.
 */
public interface ICtmsSupplyApiCouponService {
    /**
     * 2001 接口
     */
    JSONObject getCtmsSupplyCouponApi2001(Ctms2001ReqVo reqVo, SpConfigVo configVo) throws Exception;
    /**
     * 券详情
     */
    JSONObject getCtmsSupplyCouponApi2002(CouponDetailReqVo reqVo, SpConfigVo configVo) throws Exception;
    /**
     * 商户白名单列表
     */
    JSONObject getCtmsSupplyCouponApi2003(MchaWhiteListReqVo reqVo, SpConfigVo configVo) throws Exception;
    /**
     * 领券
     */
    JSONObject getCtmsSupplyCouponApi2004(CtmsGetCouponReqVo reqVo, SpConfigVo configVo) throws Exception;
    /**
     * 用户券列表
     */
    JSONObject getCtmsSupplyCouponApi2005(CtmsUserCouponListReqVo reqVo, SpConfigVo configVo) throws Exception;
    /**
     * 用户券详情
     */
    JSONObject getCtmsSupplyCouponApi2006(CtmsUserCouponDetailReqVo reqVo, SpConfigVo configVo) throws Exception;
    /**
     * 通用调用
     */
    JSONObject getCtmsSupplyCouponApiCommon(JSONObject reqVo, SpConfigVo configVo, String serviceId) throws Exception;
}
