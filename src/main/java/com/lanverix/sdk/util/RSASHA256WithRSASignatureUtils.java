/*
 * Turns encoded RSA key bytes into key objects and wraps them in SHA256WithRSA Signature
 * instances. The two bytes2 methods parse X.509 public or PKCS#8 private key bytes through an RSA
 * KeyFactory. getPublicKeyVerify and getPrivateKeySign build on them and return a Signature
 * already set up for one direction. verify and sign then feed in the message and finish the
 * operation, so their Signature must come from the matching factory method.
 */
package com.lanverix.sdk.util;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * SHA256WithRSA 签名与验签工具
 * <p>
 * 私钥格式: PKCS#8
 * 公钥格式: X.509
 */
public class RSASHA256WithRSASignatureUtils {
    /**
     * 密钥算法
     *
     * @see java.security.KeyFactory#getInstance(String)
     */
    private static final String ALGORITHM = "RSA";
    /**
     * 签名算法
     *
     * @see Signature#getInstance(String)
     */
    private static final String SING_TYPE = "SHA256WithRSA";

    /**
     * Private, so the class is used only through its static methods.
     */
    private RSASHA256WithRSASignatureUtils() {
    }

    /**
     * 使用公钥编码数据生成公钥对象
     *
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static PublicKey bytes2PublicKey(byte[] keyBytes) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // X.509 编码的公钥
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);

        // A new KeyFactory is looked up on each call.
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);

        // Throws InvalidKeySpecException when the bytes are not binary X.509 key data, for example
        // Base64 or PEM text passed in unconverted.
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * 使用私钥编码数据生成私钥对象
     *
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static PrivateKey bytes2PrivateKey(byte[] keyBytes) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // PKCS#8 编码的私钥
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);

        // The same holds for PKCS#8: a bare PKCS#1 RSA private key encoding is rejected here.
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * 取得公钥生成的验签对象
     *
     * @param pubKey 公钥
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws InvalidKeySpecException
     */
    public static Signature getPublicKeyVerify(byte[] pubKey) throws InvalidKeySpecException, NoSuchAlgorithmException, InvalidKeyException {
        PublicKey publicRSAKey = bytes2PublicKey(pubKey);

        Signature signature = Signature.getInstance(SING_TYPE);
        // After initVerify, calling sign on this object throws SignatureException.
        signature.initVerify(publicRSAKey);

        return signature;
    }

    /**
     * 取得私钥生成的签名对象
     *
     * @param privKey 私钥
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static Signature getPrivateKeySign(byte[] privKey) throws InvalidKeySpecException, NoSuchAlgorithmException, InvalidKeyException {
        PrivateKey privateRSAKey = bytes2PrivateKey(privKey);

        Signature signature = Signature.getInstance(SING_TYPE);
        signature.initSign(privateRSAKey);

        return signature;
    }

    /**
     * 验签
     *
     * @throws SignatureException
     */
    public static boolean verify(byte[] text, Signature signature, byte[] sign) throws SignatureException {
        signature.update(text);
        // A well-formed but wrong signature gives false. Finishing resets the object to its
        // initialised state, so it can check another message, but not from two threads at once.
        return signature.verify(sign);
    }

    /**
     * 签名
     *
     * @throws SignatureException
     */
    public static byte[] sign(byte[] text, Signature signature) throws SignatureException {
        signature.update(text);
        // The result is as long as the key modulus, for example 256 bytes for a 2048-bit key. The
        // object is reset for the next message.
        return signature.sign();
    }
}
