/*
 * Mirrors the coupon service for codes 2001 to 2006. Each method checks the config, then its
 * request, then the config URL, and throws CtmsDataException at the first failure. Otherwise it
 * forwards the request, its code and the config to CtmsRequestUtils.postCtmsRequest and returns
 * the resulting JSONObject. Apart from Ctms2001ReqVo, the request types are the ones the coupon
 * service sends under codes 1003 to 1007, so changing one of those classes affects both services.
 * No fields are kept, so calls share nothing beyond what the config carries.
 */
package com.lanverix.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.lanverix.sdk.exception.CtmsDataException;
import com.lanverix.sdk.util.CtmsRequestUtils;
import com.lanverix.sdk.vo.common.SpConfigVo;
import com.lanverix.sdk.vo.coupon.coupon_detail.CouponDetailReqVo;
import com.lanverix.sdk.vo.coupon.get_coupon.CtmsGetCouponReqVo;
import com.lanverix.sdk.vo.coupon.usercoupon.user_coup_detail.CtmsUserCouponDetailReqVo;
import com.lanverix.sdk.vo.coupon.usercoupon.user_coup_list.CtmsUserCouponListReqVo;
import com.lanverix.sdk.vo.coupon.white_list.MchaWhiteListReqVo;
import com.lanverix.sdk.vo.supply.coupon.api2001.Ctms2001ReqVo;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * API业务实现类 优惠券相关请求
 * </p>
 *
 */
public class CtmsSupplyApiCouponService implements ICtmsSupplyApiCouponService {

    /**
     * The caller supplies both the JSON body and the code. The code is not checked, so null or ""
     * is forwarded as is, and a code outside the 2000 range is sent just the same.
     */
    @Override
    public JSONObject getCtmsSupplyCouponApiCommon(JSONObject reqJo, SpConfigVo spConfigVo, String mdtApiCode) throws Exception {
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (reqJo == null) {
            throw new CtmsDataException("reqJo不能为空");
        }
        // A null URL and an empty one both fail this check, but a URL made only of spaces does
        // not.
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(reqJo, mdtApiCode, spConfigVo);
    }

    /**
     * The only method here with a request type of its own, posted under code "2001".
     */
    @Override
    public JSONObject getCtmsSupplyCouponApi2001(Ctms2001ReqVo ctms2001ReqVo, SpConfigVo spConfigVo) throws Exception {
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (ctms2001ReqVo == null) {
            throw new CtmsDataException("ctms2001ReqVo不能为空");
        }
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(ctms2001ReqVo, "2001", spConfigVo);
    }

    /**
     * Sends a CouponDetailReqVo under "2002". The same object sent through the coupon service goes
     * out under "1005".
     */
    @Override
    public JSONObject getCtmsSupplyCouponApi2002(CouponDetailReqVo couponDetailReqVo, SpConfigVo spConfigVo) throws Exception {
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (couponDetailReqVo == null) {
            throw new CtmsDataException("couponDetailReqVo不能为空");
        }
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(couponDetailReqVo, "2002", spConfigVo);
    }

    /**
     * Sends under "2003" the same type the coupon service posts under "1004".
     */
    @Override
    public JSONObject getCtmsSupplyCouponApi2003(MchaWhiteListReqVo mchaWhiteListReqVo, SpConfigVo spConfigVo) throws Exception {
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (mchaWhiteListReqVo == null) {
            throw new CtmsDataException("mchaWhiteListReqVo不能为空");
        }
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(mchaWhiteListReqVo, "2003", spConfigVo);
    }


    /**
     * Sends under "2004" the request type that the coupon service posts under "1003".
     */
    @Override
    public JSONObject getCtmsSupplyCouponApi2004(CtmsGetCouponReqVo ctmsGetCouponReqVo, SpConfigVo spConfigVo) throws Exception {
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (ctmsGetCouponReqVo == null) {
            throw new CtmsDataException("ctmsGetCouponReqVo不能为空");
        }
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(ctmsGetCouponReqVo, "2004", spConfigVo);
    }

    /**
     * Sends under "2005" the list request type that the coupon service posts under "1006".
     */
    @Override
    public JSONObject getCtmsSupplyCouponApi2005(CtmsUserCouponListReqVo ctmsUserCouponListReqVo, SpConfigVo spConfigVo) throws Exception {
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (ctmsUserCouponListReqVo == null) {
            throw new CtmsDataException("ctmsUserCouponListReqVo不能为空");
        }
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(ctmsUserCouponListReqVo, "2005", spConfigVo);
    }

    /**
     * Sends under "2006" the detail request type that the coupon service posts under "1007".
     */
    @Override
    public JSONObject getCtmsSupplyCouponApi2006(CtmsUserCouponDetailReqVo ctmsUserCouponDetailReqVo, SpConfigVo spConfigVo) throws Exception {
        if (spConfigVo == null) {
            throw new CtmsDataException("spConfigVo不能为空");
        }
        if (ctmsUserCouponDetailReqVo == null) {
            throw new CtmsDataException("ctmsUserCouponDetailReqVo不能为空");
        }
        if (StringUtils.isEmpty(spConfigVo.getUrl())) {
            throw new CtmsDataException("请求URL不能为空");
        }
        return CtmsRequestUtils.postCtmsRequest(ctmsUserCouponDetailReqVo, "2006", spConfigVo);
    }

}
