/*
 * The e-purse load cryptography that the stand-in bus card and the stand-in backend (the issuer's
 * side) share: each card's load and TAC keys are diversified from the issuer's test master keys by
 * the card number; the session key, MAC1, MAC2 and TAC follow the PBOC e-purse load (3DES session
 * key, DES CBC MAC with ISO padding). The app itself computes none of them.
 */
package stubs.nfc;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EPurse {
    private static final byte[] MASTER_LOAD_KEY = hex("4C59584C4F41444D41535445524B4559");
    private static final byte[] MASTER_TAC_KEY = hex("4C5958544143204D4153544552204B59");
    public static final byte TRANS_TYPE_LOAD = 0x02;

    public static byte[] loadKey(String cardNumber) {
        return diversify(MASTER_LOAD_KEY, hex(cardNumber));
    }

    public static byte[] tacKey(String cardNumber) {
        return diversify(MASTER_TAC_KEY, hex(cardNumber));
    }

    /** The session key of one load: 3DES(load key, random || online sequence || 8000). */
    public static byte[] sessionKey(byte[] loadKey, byte[] random, byte[] seq) {
        return tripleDes(loadKey, concat(random, seq, new byte[]{(byte) 0x80, 0x00}));
    }

    public static byte[] mac1(byte[] sessionKey, byte[] before, byte[] amount, byte[] terminal) {
        return mac(sessionKey, concat(before, amount, new byte[]{TRANS_TYPE_LOAD}, terminal));
    }

    public static byte[] mac2(byte[] sessionKey, byte[] amount, byte[] terminal, byte[] date, byte[] time) {
        return mac(sessionKey, concat(amount, new byte[]{TRANS_TYPE_LOAD}, terminal, date, time));
    }

    public static byte[] tac(byte[] tacKey, byte[] amount, byte[] terminal, byte[] seq, byte[] date, byte[] time) {
        byte[] key = new byte[8];
        for (int i = 0; i < 8; i++) {
            key[i] = (byte) (tacKey[i] ^ tacKey[i + 8]);
        }
        return mac(key, concat(amount, new byte[]{TRANS_TYPE_LOAD}, terminal, seq, date, time));
    }

    private static byte[] diversify(byte[] master, byte[] cardNumber) {
        byte[] inverted = new byte[8];
        for (int i = 0; i < 8; i++) {
            inverted[i] = (byte) ~cardNumber[i];
        }
        return concat(tripleDes(master, cardNumber), tripleDes(master, inverted));
    }

    private static byte[] tripleDes(byte[] key16, byte[] block) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(concat(key16, java.util.Arrays.copyOf(key16, 8)), "DESede"));
            return cipher.doFinal(block);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** DES CBC MAC with a zero IV over the data padded with 80 00..: the first 4 bytes of the last block. */
    private static byte[] mac(byte[] key8, byte[] data) {
        try {
            byte[] padded = java.util.Arrays.copyOf(data, (data.length / 8 + 1) * 8);
            padded[data.length] = (byte) 0x80;
            Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key8, "DES"), new IvParameterSpec(new byte[8]));
            byte[] out = cipher.doFinal(padded);
            return java.util.Arrays.copyOfRange(out, out.length - 8, out.length - 4);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] all = new byte[length];
        int at = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, all, at, part.length);
            at += part.length;
        }
        return all;
    }

    /** A big-endian number in the given count of bytes. */
    public static byte[] number(long value, int bytes) {
        byte[] out = new byte[bytes];
        for (int i = bytes - 1; i >= 0; i--, value >>= 8) {
            out[i] = (byte) value;
        }
        return out;
    }

    public static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }
}
