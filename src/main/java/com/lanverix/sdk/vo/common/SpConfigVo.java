/*
 * Holds one service provider's settings: its code, the text of its own RSA private key, the
 * platform's RSA public key as text and as decoded bytes, an endpoint url, a message key and a
 * numeric id. The class only stores values. Nothing here derives dePlatPubRsaKey from
 * platPubRasKey, so the two are set independently by callers.
 */
package com.lanverix.sdk.vo.common;

public class SpConfigVo extends BaseCtmsVo {

    /**
     * sp唯一标识码
     */
    private String spCode;

    /**
     * sp私有RSA密钥
     */
    private String spPriRsaKey;

    /**
     * 平台RSA公钥
     */
    private String platPubRasKey;

    /**
     * 是否打印应用日志
     */
    private int isPrintLog;

    /**
     * 解码后的平台RSA公钥
     */
    private byte[] dePlatPubRsaKey;

    private String url;

    private String msgKey;

    private Integer spId;

    public String getSpCode() {
        return spCode;
    }

    public void setSpCode(String spCode) {
        this.spCode = spCode;
    }

    public String getSpPriRsaKey() {
        return spPriRsaKey;
    }

    public void setSpPriRsaKey(String spPriRsaKey) {
        this.spPriRsaKey = spPriRsaKey;
    }

    public String getPlatPubRasKey() {
        return platPubRasKey;
    }

    public void setPlatPubRasKey(String platPubRasKey) {
        this.platPubRasKey = platPubRasKey;
    }

    /**
     * isPrintLog is a plain int and reads 0 when never set.
     */
    public int getIsPrintLog() {
        return isPrintLog;
    }

    public void setIsPrintLog(int isPrintLog) {
        this.isPrintLog = isPrintLog;
    }

    /**
     * spId is boxed and stays null until set.
     */
    public Integer getSpId() {
        return spId;
    }

    public void setSpId(Integer spId) {
        this.spId = spId;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    /**
     * Returns the stored array itself, so a caller that changes its bytes changes this object's
     * key.
     */
    public byte[] getDePlatPubRsaKey() {
        return dePlatPubRsaKey;
    }

    public void setDePlatPubRsaKey(byte[] dePlatPubRsaKey) {
        this.dePlatPubRsaKey = dePlatPubRsaKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
