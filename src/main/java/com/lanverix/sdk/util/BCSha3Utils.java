package com.lanverix.sdk.util;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA224Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;

/**
 * 功能描述：摘要工具（使用bouncyCastle的SHA-2摘要实现）
 */
public class BCSha3Utils {
    /**
     * Utility class, not instantiable.
     */
    private BCSha3Utils() {
    }

    /**
     * SHA-224摘要
     *
     * @param src the src byte[]
     * @return the sha byte [ ]
     */
    public static byte[]  sha3224(byte[] src) {
         SHA224Digest sha224Digest =new SHA224Digest();
         sha224Digest.update(src,0,src.length);
         byte[] shaByte = new byte[sha224Digest.getDigestSize()];
         sha224Digest.doFinal(shaByte, 0);
         return shaByte;
    }
    /**
     * SHA-256摘要
     *
     * @param src the src
     * @return the sha byte [ ]
     */
    public static byte[]  sha3256(byte[] src) {
        SHA256Digest sha256Digest =new SHA256Digest();
        sha256Digest.update(src,0,src.length);
        byte[] shaByte = new byte[sha256Digest.getDigestSize()];
        sha256Digest.doFinal(shaByte, 0);
        return shaByte;
    }
    /**
     * SHA-384摘要
     *
     * @param src the src
     * @return the sha byte [ ]
     */
    public static byte[]  sha3384(byte[] src) {
        SHA384Digest sha384Digest =new SHA384Digest();
        sha384Digest.update(src,0,src.length);
        byte[] shaByte = new byte[sha384Digest.getDigestSize()];
        sha384Digest.doFinal(shaByte, 0);
        return shaByte;
    }
    /**
     * SHA-512摘要
     *
     * @param src the src
     * @return the sha byte [ ]
     */
    public static byte[]  sha3512(byte[] src) {
        SHA512Digest sha512Digest =new SHA512Digest();
        sha512Digest.update(src,0,src.length);
        byte[] shaByte = new byte[sha512Digest.getDigestSize()];
        sha512Digest.doFinal(shaByte, 0);
        return shaByte;
    }


}
