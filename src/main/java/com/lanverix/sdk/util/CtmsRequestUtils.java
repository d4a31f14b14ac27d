/*
 * Builds, encrypts and signs outgoing request envelopes, then verifies and decrypts the replies.
 * postCtmsRequest drives the whole path: it makes a random 16-character msgCode, wraps the body in
 * a RequestBean, and encryptReqMsg uses that code as the AES session key. That key is
 * RSA-encrypted into msg_code, and the sorted fields plus msgKey are signed. The result goes out
 * through HttpTool, and decryptRspMsg checks the reply's sign with the platform public key before
 * AES-decrypting data with the same msgCode. The msgCode is the one piece of state both directions
 * must share, so one value must pass into both steps.
 */
package com.lanverix.sdk.util;

import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanverix.sdk.api.CtmsApiHelper;
import com.lanverix.sdk.bean.RequestBean;
import com.lanverix.sdk.exception.CtmsDataException;
import com.lanverix.sdk.vo.common.SpConfigVo;

import java.io.IOException;
import java.security.Signature;
import java.security.SecureRandom;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 功能描述：请求格式加签，解签工具类(对报文具体加解签进行分装，最终调基础工具进行加解签操作)
 */
public class CtmsRequestUtils {

    /**
     * 调用CtmsApi时调用该方法。报文加密：该方法对请求JSONObject进行加密操作。
     *
     * @param requestParams ：请求参数，本方法会改写其中的msg_code、data、sign
     * @param msgCode 该值为本次请求的唯一编号
     * @param spConfigVo 接口方提供的参数包与交易引流市场提供的参数
     * @return the string 报文
     */
    public static String encryptMsg(JSONObject requestParams,String msgCode,SpConfigVo spConfigVo){
        // The msgCode becomes the AES session key, so the caller must keep it and pass the same
        // value to decryptMsg.
        return encryptReqMsg(requestParams, spConfigVo.getSpId(), msgCode,spConfigVo.getDePlatPubRsaKey(), spConfigVo.getMsgKey(),spConfigVo.getSpPriRsaKey(), spConfigVo.getIsPrintLog());
    }

    /**
     * 调用CtmsApi时调用该方法。报文解密：该方法对返回报文进行解密操作。
     *
     * @param body ：返回的json
     * @param msgCode 该值为本次请求的唯一编号
     * @param spConfigVo 接口方提供的参数包与交易引流市场提供的参数
     * @return 解密后的报文
     */
    public static JSONObject decryptMsg(String body,String msgCode,SpConfigVo spConfigVo){
        // This only succeeds if msgCode is the same plaintext code used to encrypt the request,
        // because it is the AES key for the reply's data.
        return decryptRspMsg(body, msgCode, spConfigVo.getDePlatPubRsaKey(), spConfigVo.getMsgKey(), spConfigVo.getIsPrintLog());
    }


    /**
     * 报文解密：该方法对返回报文进行解密操作。
     *
     *
     * @param bodyString ：返回的json字符串
     * @param deMsgCode   ：本次请求的msgCode明文，作为解密返回data的AES密钥
     * @param dePlatPubRsaKey ：交易市场RSA公钥的字节数组
     * @param msgKey    ：消息秘钥:交易引流市场提供（用来组成sign报文，秘钥）。
     * @param isPrintLog 是否打印sdk的log
     * @return 解密后的报文
     */
    public static JSONObject decryptRspMsg(String bodyString, String deMsgCode, byte[] dePlatPubRsaKey, String msgKey,int isPrintLog) {
        // Logging happens only when isPrintLog is exactly 1; any other value stays silent.
        if (isPrintLog == 1) Log.d("CTMS_SDK","rsponese_en_body=" + bodyString);
        //解析bodyString字符串为JSONObject
        JSONObject bodyJson = JSON.parseObject(bodyString);
        //获取到data
        String enData = bodyJson.getString("data");
        // Parsing happens before this try, so a malformed body fails with fastjson's own exception
        // instead of a CtmsDataException.
        try {

            String enSign = bodyJson.getString("sign");
            // A null or empty sign is rejected before any Base64 decoding or key work.
            if(StringUtils.isEmpty(enSign)){
                Log.d("CTMS_SDK","返回结果报文缺少sign！");
                throw new CtmsDataException("返回结果报文缺少sign！");
            }

            //返回sign是base64格式的字符串，转换字节数组
            byte[] signature = Base64.decode(enSign, Base64.DEFAULT);
            //解析成Map，去掉sign生成签名源。getSignDataSrc()内用了TreeMap自然排序
            Map<String, Object> responseMap = CtmsSignatureUtils.parseJSON2Map(bodyJson);
            // The map is a fresh copy, so removing "sign" here leaves bodyJson untouched. At this
            // point data is still the Base64 ciphertext string, so the signature covers the
            // encrypted data and not its plaintext.
            String unSignDataSrc = CtmsSignatureUtils.getSignDataSrc(responseMap, msgKey,"sign");
            //获取签名字节数组
            byte[] unsignData = unSignDataSrc.getBytes("UTF-8");
            //获取验签公钥对象
            Signature publicKeyVerify = RSASHA256WithRSASignatureUtils.getPublicKeyVerify(dePlatPubRsaKey);
            //验签：签名正确=true;签名错误=false
            boolean verify = RSASHA256WithRSASignatureUtils.verify(unsignData, publicKeyVerify, signature);
            // Verification runs before decryption, so a reply with a wrong signature is never
            // decrypted.
            if (!verify) {
                Log.d("CTMS_SDK","验签不通过！");
                throw new CtmsDataException("返回结果报文验签不通过！");
            }
            //验签通过，解密data
            if(StringUtils.isEmpty(enData)){
                // A verified reply with no data, such as an error-only reply, is returned as it
                // arrived.
                return bodyJson;
            }
            //秘钥为发送msgcode明文
            String deMsgKey = deMsgCode;
            //解密
            String deData = AESECBPKCS5PaddingUtil.detryptFromBase64String(enData, deMsgKey);
            // The decrypted text must be a JSON object; it replaces the ciphertext string under
            // the same data key.
            JSONObject dataJson = JSON.parseObject(deData);
            //替换data
            bodyJson.put("data",dataJson);
            if (isPrintLog == 1) Log.d("CTMS_SDK","rsponese_de_body=" + bodyJson.toString());
            return bodyJson;
        }catch (Exception e){
            e.printStackTrace();
            // Every failure is rewrapped here, including the CtmsDataExceptions thrown above, so
            // callers see the original message after this prefix.
            throw new CtmsDataException("返回结果报文验签不通过:"+e.getMessage());
        }
    }

    /**
     * 报文加密：该方法对请求JSONObject进行加密操作。
     *  msg_code：用平台RSA公钥加密sessionkey后base64编码
     *  data：以sessionkey为AES密钥加密后base64编码
     *  sign：排序后的签名源（末尾拼接msgKey）用sp私钥签名后base64编码
     *
     * @param requestParams ：请求参数，本方法会改写其中的msg_code、data、sign
     * @param spId 接口方提供的用户id
     * @param sessionkey 密钥
     * @param dePlatPubRsaKey 平台RSA公钥，用于加密sessionkey
     * @param msgKey 签名时拼接在签名源末尾的msgKey
     * @param spPriRsaKey 签名秘钥(base64编码的sp私钥)
     * @param isPrintLog  是否打印sdk的log
     * @return the string 报文
     */
    public static String encryptReqMsg(JSONObject requestParams,Integer spId,String sessionkey,byte[] dePlatPubRsaKey,String msgKey,String spPriRsaKey,int isPrintLog) {
        // This logs the plaintext payload, before anything is encrypted.
        if (isPrintLog == 1) Log.d("CTMS_SDK","request_de_body=" + requestParams.toString());
        //获取data
        JSONObject data = requestParams.getJSONObject("data");
        try {
            CtmsApiHelper ctmsApiHelper = CtmsApiHelper.getInstance();
            // msg_code carries the session key RSA-encrypted with the platform public key, so the
            // receiver can recover the AES key. Both msg_code and data are replaced before
            // signing, so the signature covers the encrypted values.
            String enMsgCode = Base64.encodeToString(RSAECBPKCS1PaddingEncryptDecryptUtils.getPublicEncryptCipher(dePlatPubRsaKey).doFinal(sessionkey.getBytes("utf-8")), Base64.DEFAULT);
            //用平台公钥加密后的sessionkey作为msg_code
            requestParams.put("msg_code", enMsgCode);
            //以sessionkey为秘钥，数据加密，AES
            String enData = AESECBPKCS5PaddingUtil.encryptToBase64String(data.toString(), sessionkey);
            //替换data
            requestParams.put("data",enData);
            //参数，排序，签名
            String signDataSrc = CtmsSignatureUtils.getSignDataSrc(CtmsSignatureUtils.parseJSON2Map(requestParams), msgKey,"sign");
            // The signature source bytes, spId and the Base64-decoded private key go to the
            // CtmsApiHelper singleton's signer, and the raw signature comes back as bytes.
            byte[] enSignByte = ctmsApiHelper.getRsaSignFromJni(signDataSrc.getBytes("UTF-8"), spId, Base64.decode(spPriRsaKey,Base64.DEFAULT));
            String ensignString = Base64.encodeToString(enSignByte, Base64.DEFAULT);
            // sign is added last, and getSignDataSrc ignores it as well, so it is never part of
            // its own source.
            requestParams.put("sign",ensignString);
            if (isPrintLog == 1) Log.d("CTMS_SDK","request_en_body=" + requestParams.toString());
            return requestParams.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing data object, is reported as a CtmsDataException
            // with the cause's message.
            throw new CtmsDataException("请求报文加密失败:"+e.getMessage());
        }
    }

    /**
     * 创建随机的16位密码 服务号
     *
     * @return the string
     */
    public static String createMsgCode() {
        // The alphabet has 62 characters: 10 digits plus 26 lowercase and 26 uppercase letters.
        String base = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        SecureRandom random = new SecureRandom();
        String sessionkey = "";
        for (int i = 0; i < 16; i++) {
            // nextInt(62) returns 0 to 61, so each substring picks exactly one character. Sixteen
            // ASCII characters give 16 UTF-8 bytes, which makes a 128-bit AES key when this value
            // is the session key.
            int number = random.nextInt(62);
            String str=base.substring(number, number+1);
            sessionkey = sessionkey + str;
        }
        return sessionkey;
    }

    /**
     * 发送交易接口方法
     *
     * @param body the body
     * @param serviceid the serviceid
     * @param spConfigVo the sp config vo
     * @return 解密后的返回报文
     */
    public static JSONObject postCtmsRequest(Object body,String serviceid,SpConfigVo spConfigVo) throws CtmsDataException {
        String url=spConfigVo.getUrl();
        RequestBean requestBean = new RequestBean();
        // One code per call encrypts this request and is reused to decrypt its reply.
        String msgCode = CtmsRequestUtils.createMsgCode();
        JSONObject json;

        // A non-JSONObject body must convert to a JSON object, such as a bean or a map; anything
        // that converts to an array or scalar fails the cast.
        if(body instanceof JSONObject){
            json=(JSONObject)body;
        }else{
            json=(JSONObject) JSONObject.toJSON(body);
        }

        requestBean.setData(json);
        requestBean.setMsg_code(msgCode);
        requestBean.setMsg_sender("CTMS");
        // Nonce and timestamp come from separate clock reads, so they can differ by a millisecond.
        requestBean.setNonce_str(System.currentTimeMillis()+"");
        requestBean.setService_id(serviceid);
        requestBean.setSp_code(spConfigVo.getSpCode());
        requestBean.setTimestamp(System.currentTimeMillis()+"");
        requestBean.setVersion("1.0");

        // Encryption runs outside the try below, so its CtmsDataException reaches the caller
        // directly, without the extra logging.
        String jsonString =CtmsRequestUtils.encryptReqMsg( (JSONObject) JSONObject.toJSON(requestBean), spConfigVo.getSpId(), msgCode, spConfigVo.getDePlatPubRsaKey(), spConfigVo.getMsgKey(), spConfigVo.getSpPriRsaKey(), spConfigVo.getIsPrintLog());
        String response = "";
        JSONObject returnValue = null;
        HttpTool httpTool = new HttpTool();
        //发送引流市场报文
        try {
            response = httpTool.post(url, jsonString);
            //验签并解密返回报文
            returnValue = CtmsRequestUtils.decryptRspMsg(response, msgCode, spConfigVo.getDePlatPubRsaKey(), spConfigVo.getMsgKey(), spConfigVo.getIsPrintLog());
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("CTMS_SDK",e.getMessage());
            throw new CtmsDataException("网络请求失败");
        } catch (CtmsDataException e) {
            e.printStackTrace();
            Log.d("CTMS_SDK",e.getMessage());
            throw e;
        }
        return returnValue;
    }
}
