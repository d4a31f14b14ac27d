/*
 * The keys and cryptography of the stand-in security module (the ESafe module the face library
 * uses) that the stand-in face-compare server shares: SM4 for the request and reply envelopes,
 * SM2 signatures over the signed fields, and an SM3 HMAC over the liveness image, all through
 * BouncyCastle. The keys are this stand-in's own test keys.
 */
package stubs.face;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

public class SecurityModule {
    private static final byte[] SM4_KEY = "LYXFACE-SM4-KEY!".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] SM4_IV = "LYXFACE-SM4-IV!!".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HMAC_KEY = "LYXFACE-HMAC-KEY".getBytes(StandardCharsets.US_ASCII);
    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());
    private static final ECPrivateKeyParameters SIGNING_KEY = new ECPrivateKeyParameters(
            new BigInteger("3945208F7B2144B13F36E38AC6D39F95889393692860B51A42FB81EF4DF7C5B8", 16), DOMAIN);
    private static final ECPublicKeyParameters VERIFYING_KEY = new ECPublicKeyParameters(
            CURVE.getG().multiply(SIGNING_KEY.getD()).normalize(), DOMAIN);

    public static String encrypt(String plain) {
        return Base64.getEncoder().encodeToString(sm4(true, plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String base64) {
        return new String(sm4(false, Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static byte[] sm4(boolean encrypt, byte[] in) {
        try {
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()), new PKCS7Padding());
            cipher.init(encrypt, new ParametersWithIV(new KeyParameter(SM4_KEY), SM4_IV));
            byte[] out = new byte[cipher.getOutputSize(in.length)];
            int length = cipher.processBytes(in, 0, in.length, out, 0);
            length += cipher.doFinal(out, length);
            return java.util.Arrays.copyOf(out, length);
        } catch (Exception e) {
            throw new IllegalArgumentException("SM4: " + e.getMessage(), e);
        }
    }

    public static String sign(String data) {
        try {
            SM2Signer signer = new SM2Signer();
            signer.init(true, new ParametersWithRandom(SIGNING_KEY, new SecureRandom()));
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            signer.update(bytes, 0, bytes.length);
            return Base64.getEncoder().encodeToString(signer.generateSignature());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean verify(String data, String signature) {
        try {
            SM2Signer signer = new SM2Signer();
            signer.init(false, (CipherParameters) VERIFYING_KEY);
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            signer.update(bytes, 0, bytes.length);
            return signer.verifySignature(Base64.getDecoder().decode(signature));
        } catch (Exception e) {
            return false;
        }
    }

    public static String hmac(String data) {
        HMac mac = new HMac(new SM3Digest());
        mac.init(new KeyParameter(HMAC_KEY));
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        mac.update(bytes, 0, bytes.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        StringBuilder hex = new StringBuilder();
        for (byte b : out) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
