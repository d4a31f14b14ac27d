package com.lanverix.sdk.util;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能描述：AESECBPKCS5Padding加密工具
 */
public class AESECBPKCS5PaddingUtil {
    /**
     * The constant CIPHER_ALGORITHM.
     */
    private final static String CIPHER_ALGORITHM= "AES/ECB/PKCS5Padding";
    /**
     * The constant CHAR_SET.
     */
    private final static String CHAR_SET= "utf-8";
    /**
     * The constant KEY_TYPE.
     */
    private final static String KEY_TYPE= "AES";
    /**
     * Utility class, not instantiable.
     */
    private AESECBPKCS5PaddingUtil() { }



    /**
     * 根据密钥明文获取密钥对象.
     *
     * @param key the key
     * @return the SecretKeySpec object(密钥对象).
     * @throws UnsupportedEncodingException the unsupported encoding exception
     */
    public static SecretKeySpec getSecretKeySpecByString(String key) throws UnsupportedEncodingException{
        byte[] keys=key.getBytes(CHAR_SET);
        return  getSecretKeySpecByBytes(keys);
    }

    /**
     * 根据密钥字节数组获取密钥对象.
     *
     * @param keyBytes the key bytes
     * @return SecretKeySpec object(密钥对象).
     */
    public static SecretKeySpec getSecretKeySpecByBytes(byte[] keyBytes) {
        return new SecretKeySpec(keyBytes, KEY_TYPE);
    }



    /**
     * Encrypt string.
     *
     * @param plainText       ：加密内容明文
     * @param key             ：密钥明文，经过utf-8转为字节数组
     * @return the string
     * @throws NoSuchPaddingException             the no such padding exception
     * @throws InvalidKeyException                the invalid key exception
     * @throws NoSuchAlgorithmException           the no such algorithm exception
     * @throws IllegalBlockSizeException          the illegal block size exception
     * @throws BadPaddingException                the bad padding exception
     * @throws UnsupportedEncodingException       the unsupported encoding exception
     * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
     */
    public static String encryptToBase64String(String plainText,String key) throws UnsupportedEncodingException,
            NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        SecretKeySpec keySpec = getSecretKeySpecByString(key);
        return encryptToBase64String(plainText, keySpec);
    }

    /**
     * 密钥自己提供;
     *
     * @param plainText       ：加密内容明文
     * @param secretKeySpec   ：密钥
     * @return Base64.encodeToString() string
     * @throws NoSuchPaddingException             the no such padding exception
     * @throws InvalidKeyException                the invalid key exception
     * @throws NoSuchAlgorithmException           the no such algorithm exception
     * @throws IllegalBlockSizeException          the illegal block size exception
     * @throws BadPaddingException                the bad padding exception
     * @throws UnsupportedEncodingException       the unsupported encoding exception
     * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
     */
    public static String encryptToBase64String(String plainText, SecretKeySpec secretKeySpec) throws UnsupportedEncodingException,
            NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        byte[] plainBytes = plainText.getBytes(CHAR_SET);
        return Base64.encodeToString(encryptBytes(plainBytes,secretKeySpec),Base64.DEFAULT);
    }

    public static byte[] encryptBytes (byte[] bytesPlainText,SecretKeySpec secretKeySpec) throws UnsupportedEncodingException, NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        if (null == bytesPlainText) {
            return null;
        }
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);//确定算法
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);//根据配置，实例化
        return  cipher.doFinal(bytesPlainText);//加密。
    }

    /**
     * 解密成string明文
     *
     * @param base64String  ：密文base64String；
     * @param key             ：密钥明文，经过utf-8转为字节数组
     * @return the string
     * @throws NoSuchAlgorithmException           the no such algorithm exception
     * @throws NoSuchPaddingException             the no such padding exception
     * @throws InvalidKeyException                the invalid key exception
     * @throws IOException                        the io exception
     * @throws IllegalBlockSizeException          the illegal block size exception
     * @throws BadPaddingException                the bad padding exception
     * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
     */
    public static String detryptFromBase64String(String base64String, String key) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IOException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        SecretKeySpec keySpec = getSecretKeySpecByString(key);
        return detryptFromBase64String(base64String, keySpec);
    }

    /**
     * 解密成string明文
     *
     * @param base64String  ：密文base64String；
     * @param secretKeySpec   ：密钥
     * @return the string
     * @throws NoSuchAlgorithmException           the no such algorithm exception
     * @throws NoSuchPaddingException             the no such padding exception
     * @throws InvalidKeyException                the invalid key exception
     * @throws IOException                        the io exception
     * @throws IllegalBlockSizeException          the illegal block size exception
     * @throws BadPaddingException                the bad padding exception
     * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
     */
    public static String detryptFromBase64String(String base64String, SecretKeySpec secretKeySpec) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IOException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        byte[] detryptBytes = detryptBytes(Base64.decode(base64String, Base64.DEFAULT), secretKeySpec);
        return new String(detryptBytes, CHAR_SET);
    }

    /**
     * 解密成byte[]
     *
     * @param bytes         ：密文byte[]；
     * @param secretKeySpec   ：密钥
     * @return byte[] array.
     * @throws NoSuchAlgorithmException           the no such algorithm exception
     * @throws NoSuchPaddingException             the no such padding exception
     * @throws InvalidKeyException                the invalid key exception
     * @throws IOException                        the io exception
     * @throws IllegalBlockSizeException          the illegal block size exception
     * @throws BadPaddingException                the bad padding exception
     * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
     */
    public static byte[] detryptBytes(byte[] bytes, SecretKeySpec secretKeySpec) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IOException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        if(bytes==null){
            return null;
        }
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);//确定算法
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);//根据配置，实例化
        return   cipher.doFinal(bytes);//解密。
    }

}
