/*
 * Wraps a response payload of any BaseCtmsVo subtype with a success flag and an error message.
 * isSucc is meant to hold SUCC (1) or FAIL (0). As a plain int it starts at 0, which equals FAIL,
 * until it is set.
 */
package com.lanverix.sdk.vo.common;

public class CtmsResultVo<T extends BaseCtmsVo> extends BaseCtmsVo {
    /**
     * 请求成功
     */
    public static final int SUCC = 1;
    /**
     * 请求失败
     */
    public static final int FAIL = 0;
    /**
     * 返回结果数据
     */
    private T ctmsVo;
    /**
     * 是否成功
     */
    private int isSucc;
    /**
     * 错误信息
     */
    private String errorMsg;


    public int getIsSucc() {
        return this.isSucc;
    }

    public void setIsSucc(int isSucc) {
        this.isSucc = isSucc;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getCtmsVo() {
        return this.ctmsVo;
    }

    public void setCtmsVo(T ctmsVo) {
        this.ctmsVo = ctmsVo;
    }


}
