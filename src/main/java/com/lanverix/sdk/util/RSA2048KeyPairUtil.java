package com.lanverix.sdk.util;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * 功能描述：RSA2048密钥对生成工具类（私钥是PKCS#8）
 */
public class RSA2048KeyPairUtil {
    /**
     * The constant ALGORITHM.
     */
    private static final String ALGORITHM = "RSA";
    /**
     * The constant KEYSIZE.
     */
    private static final int KEYSIZE = 2048;
    /**
     * Utility class, not instantiable.
     */
    private RSA2048KeyPairUtil() { }
    /**
     * Gets key pair.
     *
     * @return the key pair
     */
    public static KeyPair getKeyPair() {
        try {
            SecureRandom secureRandom = new SecureRandom();
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(ALGORITHM);
            keyPairGenerator.initialize(KEYSIZE, secureRandom);
            return keyPairGenerator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gets public key.
     *
     * @param keyPair the key pair
     * @return the public key
     */
    public static byte[] getPublicKeyBytes(KeyPair keyPair) {
        return keyPair.getPublic().getEncoded();
    }

    /**
     * Gets public key.
     *
     * @param keyPair the key pair
     * @return the public key
     */
    public static String getPublicKeyBase64(KeyPair keyPair) {
        return Base64.encodeToString(keyPair.getPublic().getEncoded(),Base64.DEFAULT);
    }

    /**
     * Gets private key.
     *
     * @param keyPair the key pair
     * @return the private key
     */
    public static byte[] getPrivateKeyBytes(KeyPair keyPair) {
        return keyPair.getPrivate().getEncoded();
    }

    /**
     * Gets private key.
     *
     * @param keyPair the key pair
     * @return the private key
     */
    public static String getPrivateKeyBase64(KeyPair keyPair) {
        return Base64.encodeToString(keyPair.getPrivate().getEncoded(),Base64.DEFAULT);
    }

    public static void main(String[] args) {
        KeyPair keyPair = RSA2048KeyPairUtil.getKeyPair();
        String publicKeyBase64 = RSA2048KeyPairUtil.getPublicKeyBase64(keyPair);
        String privateKeyBase64 = RSA2048KeyPairUtil.getPrivateKeyBase64(keyPair);
        System.out.println("pub->" + publicKeyBase64);
        System.out.println("pri->" + privateKeyBase64);
    }
}
