/*
 * Talks to a transit card over IsoDep by sending APDU hex strings and checking the status at the
 * end of each reply. connect selects the wallet application and reads the two files and the
 * balance; it fills the public fields only when all reads succeed. initPurchase and purcharse must
 * then run on the same connection, with the server's MAC2 passed in between. Every failure,
 * including a missing or closed connection, comes back as null or false rather than as an
 * exception.
 */
package com.pelnenia.LyxBus.nfc.card;

import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.io.Serializable;

/**
 * 交通联合公交卡的电子钱包：读卡号、0x15与0x17文件、余额，以及圈存（充值写卡）。
 * 圈存按电子钱包标准：圈存初始化返回MAC1，服务端算出MAC2后圈存，卡片返回TAC。
 * IsoDep不可序列化，跨界面传递后需要重新贴卡连接。
 */
public class JiangSuCard implements Serializable {
    private static final String AID = "A000000632010105";
    private static final String TERMINAL = "123456789012";
    private static final String SW_OK = "9000";

    public String UID;
    public String no;
    public String baseInfoHexStr;
    public String recognitionInfoHexStr;
    /** 余额，单位元 */
    public double balance;

    /**
     * This field is transient, so a deserialized copy has no IsoDep; isConnected then reports
     * false and every command returns null.
     */
    private transient IsoDep mIsoDep;

    JiangSuCard(byte[] id, IsoDep isoDep) {
        UID = hex(id);
        mIsoDep = isoDep;
    }

    public boolean isConnected() {
        return mIsoDep != null && mIsoDep.isConnected();
    }

    /**
     * 连接并读出卡号、0x15、0x17与余额；任何一步失败返回false
     */
    public boolean connect() {
        if (mIsoDep == null) {
            return false;
        }
        try {
            if (!mIsoDep.isConnected()) {
                mIsoDep.connect();
            }
        } catch (IOException e) {
            return false;
        }
        if (data(selectWalletAID(), 0) == null) {
            return false;
        }
        String base = data(readBaseInfo(), 20);
        String recognition = data(readRecognitionInfo(), 0);
        String money = data(transceive("805C000204"), 4);
        if (base == null || recognition == null || money == null) {
            return false;
        }
        baseInfoHexStr = base;
        recognitionInfoHexStr = recognition;
        // base holds at least 20 bytes, which is 40 hex characters, so characters 24 to 39 are
        // always present: 16 hex digits of card number.
        no = base.substring(24, 40);
        // The balance reply is 4 bytes of cents, e.g. 000003E8 gives 1000, which is 10.0.
        balance = Long.parseLong(money, 16) / 100.0;
        return true;
    }

    public byte[] selectWalletAID() {
        // The length byte is derived from the AID: 16 hex characters make 8 bytes, written as 08.
        return transceive("00A40400" + String.format("%02X", AID.length() / 2) + AID);
    }

    public byte[] readBaseInfo() {
        return transceive("00B0950000");
    }

    public byte[] readRecognitionInfo() {
        return transceive("00B0970000");
    }

    /**
     * 圈存初始化（密钥索引01，终端号123456789012），失败返回null
     */
    public InitPurchaseResp initPurchase(double amount) {
        // The yuan amount is rounded to cents and written as 8 hex digits, e.g. 10.00 gives 1000,
        // which is 000003E8. With the key index and the 6-byte terminal this makes the 11-byte
        // (0B) body, and the reply must carry 16 bytes.
        String resp = data(transceive("805000020B01" + String.format("%08X", Math.round(amount * 100)) + TERMINAL + "10"), 16);
        if (resp == null) {
            return null;
        }
        InitPurchaseResp result = new InitPurchaseResp();
        // Reply layout in hex characters: 0–8 old balance, 8–12 trade sequence, 12–14 key version,
        // 14–16 algorithm, 16–24 random number, 24–32 MAC1.
        result.balance = Long.parseLong(resp.substring(0, 8), 16) / 100.0;
        result.tradeSeqNo = resp.substring(8, 12);
        result.keyVersion = resp.substring(12, 14);
        result.algorithmIdentifier = resp.substring(14, 16);
        result.cardRandom = resp.substring(16, 24);
        result.cardMac1 = resp.substring(24, 32);
        return result;
    }

    /**
     * 圈存：交易日期yyyyMMdd、时间HHmmss与MAC2，成功返回TAC，失败返回null
     */
    public String purcharse(String mac2, String tradeDate, String tradeTime) {
        // Callers must pass 8 hex digits of date, 6 of time and 8 of MAC2, so that the body
        // matches the declared 11 bytes.
        return data(transceive("805200000B" + tradeDate + tradeTime + mac2 + "04"), 4);
    }

    private byte[] transceive(String apdu) {
        if (!isConnected()) {
            return null;
        }
        try {
            return mIsoDep.transceive(bytes(apdu));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 以9000结尾且数据至少minLength字节时返回数据部分的十六进制，否则null
     */
    private static String data(byte[] response, int minLength) {
        if (response == null || response.length < minLength + 2) {
            return null;
        }
        String hex = hex(response);
        // hex produces uppercase digits, so the comparison with SW_OK holds; e.g. the bytes 00 00
        // 03 E8 90 00 with minLength 4 give 000003E8.
        return hex.endsWith(SW_OK) ? hex.substring(0, hex.length() - 4) : null;
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    private static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair of characters becomes one byte; input that is not hex throws
            // NumberFormatException, and an odd final character is ignored.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * 圈存初始化的返回：旧余额（元）、联机交易序号、密钥版本、算法标识、伪随机数与MAC1
     */
    public static class InitPurchaseResp implements Serializable {
        public double balance;
        public String tradeSeqNo;
        public String keyVersion;
        public String algorithmIdentifier;
        public String cardRandom;
        public String cardMac1;
    }
}
