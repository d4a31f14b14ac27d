package com.lanverix.sdk.util;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 功能描述：RSAECBPKCS1Padding加密解密工具
 */
public class RSAECBPKCS1PaddingEncryptDecryptUtils {
    /**
     * The constant CIPHER_ALGORITHM.
     */
    private final static String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    /**
     * The constant KEY_TYPE.
     */
    private final static String KEY_TYPE = "RSA";

    /**
     * Utility class, not instantiable.
     */
    private RSAECBPKCS1PaddingEncryptDecryptUtils() { }



    /**
     * Gets public key.
     *
     * @param publicKey the public key
     * @return the public key
     * @throws NoSuchAlgorithmException the no such algorithm exception
     * @throws InvalidKeySpecException  the invalid key spec exception
     */
    private static PublicKey getPublicKey(byte[] publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return KeyFactory
                .getInstance(KEY_TYPE)
                .generatePublic(new X509EncodedKeySpec(publicKey));
    }

    /**
     * Gets private key.
     *
     * @param privateKey the private key
     * @return the private key
     * @throws NoSuchAlgorithmException the no such algorithm exception
     * @throws InvalidKeySpecException  the invalid key spec exception
     */
    private static PrivateKey getPrivateKey(byte[] privateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return KeyFactory
                .getInstance(KEY_TYPE)
                .generatePrivate(new PKCS8EncodedKeySpec(privateKey));
    }

    /**
     * Gets a cipher that encrypts with the public key.
     *
     * @param publicKey the public key
     * @return the public encrypt cipher
     * @throws NoSuchPaddingException   the no such padding exception
     * @throws NoSuchAlgorithmException the no such algorithm exception
     * @throws InvalidKeyException      the invalid key exception
     * @throws InvalidKeySpecException  the invalid key spec exception
     */
    public static Cipher getPublicEncryptCipher(byte[] publicKey) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException {
        PublicKey key = getPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher;
    }

    /**
     * Gets a cipher that decrypts with the private key.
     *
     * @param privateKey the private key
     * @return the private decrypt cipher
     * @throws NoSuchPaddingException   the no such padding exception
     * @throws NoSuchAlgorithmException the no such algorithm exception
     * @throws InvalidKeyException      the invalid key exception
     * @throws InvalidKeySpecException  the invalid key spec exception
     */
    public static Cipher getPrivateDecryptCipher(byte[] privateKey) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException {
        PrivateKey key = getPrivateKey(privateKey);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher;
    }

    /**
     * Public key encrypt byte [ ].
     *
     * @param data   the data
     * @param cipher the cipher
     * @return byte[] byte array.
     * @throws BadPaddingException       the bad padding exception
     * @throws IllegalBlockSizeException the illegal block size exception
     */
    public static byte[] publicKeyEncrypt(byte[] data, Cipher cipher) throws BadPaddingException, IllegalBlockSizeException {
        return cipher.doFinal(data);
    }

    /**
     * Private key decrypt byte [ ].
     *
     * @param crypt  the crypt
     * @param cipher the cipher
     * @return byte[] byte array.
     * @throws BadPaddingException       the bad padding exception
     * @throws IllegalBlockSizeException the illegal block size exception
     */
    public static byte[] privateKeyDecrypt(byte[] crypt, Cipher cipher) throws BadPaddingException, IllegalBlockSizeException {
        return cipher.doFinal(crypt);
    }

}
