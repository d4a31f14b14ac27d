/*
 * Exposes the coupon requests as one method per fixed code, plus a generic method that takes the
 * code from its caller. Each method runs the same three guards in the same order: the config, then
 * the request, then the config URL. The first guard that fails throws CtmsDataException, so
 * nothing is posted with missing inputs. Once all three pass, the request object, its code and the
 * config go to CtmsRequestUtils.postCtmsRequest, and its JSONObject is returned unchanged. The
 * class keeps no fields, so one instance can serve calls with any number of configs.
 */
package com.lanverix.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.lanverix.sdk.exception.CtmsDataException;
import com.lanverix.sdk.util.CtmsRequestUtils;
import com.lanverix.sdk.vo.common.SpConfigVo;
import com.lanverix.sdk.vo.coupon.coupon_detail.CouponDetailReqVo;
import com.lanverix.sdk.vo.coupon.coupon_list.CouponListReqVo;
import com.lanverix.sdk.vo.coupon.get_coupon.CtmsGetCouponReqVo;
import com.lanverix.sdk.vo.coupon.usercoupon.user_coup_detail.CtmsUserCouponDetailReqVo;
import com.lanverix.sdk.vo.coupon.usercoupon.user_coup_list.CtmsUserCouponListReqVo;
import com.lanverix.sdk.vo.coupon.verify.VerifyDetailListReqVo;
import com.lanverix.sdk.vo.coupon.white_list.MchaWhiteListReqVo;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * API业务实现类 优惠券相关请求
 * </p>
 *
 */
public class CtmsApiCouponService implements ICtmsApiCouponService {

    /**
     * Posts a CouponListReqVo under code "1001". Each fixed-code method below follows this same
     * pattern with its own request type and code.
     */
    @Override
    public JSONObject getCtmsCouponApi1001(CouponListReqVo couponListReqVo, SpConfigVo spConfigVo) throws Exception {
        // The config is checked before the request, so a call where both are null reports the
        // missing config.
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (couponListReqVo == null) {
            throw new CtmsDataException("couponListReqVo不能为空");
        }
        // StringUtils.isEmpty is true for null and for "", so both are rejected here, while a URL
        // of a single space passes and reaches the request util.
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(couponListReqVo, "1001", spConfigVo);
    }

    /**
     * Same guards, then posts a VerifyDetailListReqVo under code "1002".
     */
    @Override
    public JSONObject getCtmsCouponApi1002(VerifyDetailListReqVo verifyDetailListReqVo, SpConfigVo spConfigVo) throws Exception {
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (verifyDetailListReqVo == null) {
            throw new CtmsDataException("verifyDetailListReqVo不能为空");
        }
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(verifyDetailListReqVo, "1002", spConfigVo);
    }

    /**
     * Same guards, then posts the CtmsGetCouponReqVo under code "1003".
     */
    @Override
    public JSONObject getCtmsCouponApi1003(CtmsGetCouponReqVo ctmsGetCouponReqVo, SpConfigVo spConfigVo) throws Exception {
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (ctmsGetCouponReqVo == null) {
            throw new CtmsDataException("ctmsGetCouponReqVo不能为空");
        }
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(ctmsGetCouponReqVo, "1003", spConfigVo);
    }

    /**
     * Same guards, then posts the MchaWhiteListReqVo under code "1004".
     */
    @Override
    public JSONObject getCtmsCouponApi1004(MchaWhiteListReqVo mchaWhiteListReqVo, SpConfigVo spConfigVo) throws Exception {
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (mchaWhiteListReqVo == null) {
            throw new CtmsDataException("mchaWhiteListReqVo不能为空");
        }
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(mchaWhiteListReqVo, "1004", spConfigVo);
    }

    /**
     * Same guards, then posts the CouponDetailReqVo under code "1005".
     */
    @Override
    public JSONObject getCtmsCouponApi1005(CouponDetailReqVo couponDetailReqVo, SpConfigVo spConfigVo) throws Exception {
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (couponDetailReqVo == null) {
            throw new CtmsDataException("couponDetailReqVo不能为空");
        }
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(couponDetailReqVo, "1005", spConfigVo);
    }

    /**
     * Generic entry for any code: the JSON body and the code both come straight from the caller.
     * Only the body and the config are checked, so a null or empty mdtApiCode is forwarded as
     * given.
     */
    @Override
    public JSONObject getCtmsCouponApiCommon(JSONObject reqJo, SpConfigVo spConfigVo, String mdtApiCode) throws Exception {
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (reqJo == null) {
            throw new CtmsDataException("reqJo不能为空");
        }
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(reqJo, mdtApiCode, spConfigVo);
    }

    /**
     * Same guards, then posts the user coupon list request under code "1006".
     */
    @Override
    public JSONObject getCtmsUserCouponApi1006(CtmsUserCouponListReqVo ctmsUserCouponListReqVo, SpConfigVo spConfigVo) throws Exception {
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (ctmsUserCouponListReqVo == null) {
            throw new CtmsDataException("ctmsUserCouponListReqVo不能为空");
        }
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(ctmsUserCouponListReqVo, "1006", spConfigVo);
    }

    /**
     * Same guards, then posts the user coupon detail request under code "1007".
     */
    @Override
    public JSONObject getCtmsUserCouponApi1007(CtmsUserCouponDetailReqVo ctmsUserCouponDetailReqVo, SpConfigVo spConfigVo) throws Exception {
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (ctmsUserCouponDetailReqVo == null) {
            throw new CtmsDataException("ctmsUserCouponDetailReqVo不能为空");
        }
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(ctmsUserCouponDetailReqVo, "1007", spConfigVo);
    }
}
