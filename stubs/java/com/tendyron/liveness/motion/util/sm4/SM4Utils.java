/*
 * Stand-in for the Tendyron SDK's SM4 helper (a vendor SDK no registry serves): SM4/CBC decryption
 * of Base64 text with the hex key set in secretKey, through BouncyCastle.
 */
package com.tendyron.liveness.motion.util.sm4;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SM4Utils {
    private static final byte[] IV = new byte[16];

    public String secretKey;

    public String decryptData_CBC(String cipherText) {
        try {
            byte[] in = Base64.getMimeDecoder().decode(cipherText.trim());
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()), new PKCS7Padding());
            cipher.init(false, new ParametersWithIV(new KeyParameter(Hex.decode(secretKey)), IV));
            byte[] out = new byte[cipher.getOutputSize(in.length)];
            int length = cipher.processBytes(in, 0, in.length, out, 0);
            length += cipher.doFinal(out, length);
            return new String(out, 0, length, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
