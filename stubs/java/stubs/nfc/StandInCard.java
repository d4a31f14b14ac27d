/*
 * Stand-in for a city bus card (a device): an ISO-DEP card with the transport e-purse application.
 * It holds its chip id, card number, files 0x15 and 0x17, a balance and the load and TAC keys the
 * issuer gave it (EPurse), and answers the APDUs the app sends: select, read binary 0x15 / 0x17,
 * get balance, initialize for load (old balance, online sequence, random, MAC1) and credit for load
 * (checks MAC2, adds the amount, returns the TAC). The host hands it to the app as an NFC tag.
 */
package stubs.nfc;

import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.security.SecureRandom;
import java.util.Arrays;

public class StandInCard {
    private static final byte[] AID = EPurse.hex("A000000632010105");
    private static final byte[] OK = {(byte) 0x90, 0x00};

    public final String uid;
    public final String cardNumber;
    private final byte[] file15;
    private final byte[] file17;
    private final byte[] loadKey;
    private final byte[] tacKey;
    private final SecureRandom random = new SecureRandom();
    private long balance;
    private int onlineSeq;
    private boolean selected;
    /** The load between initialize and credit: amount, terminal, sequence and session key. */
    private byte[] pendingAmount;
    private byte[] pendingTerminal;
    private byte[] pendingSeq;
    private byte[] pendingSessionKey;

    public StandInCard(String uid, String cardNumber, long balanceCents) {
        this.uid = uid;
        this.cardNumber = cardNumber;
        this.balance = balanceCents;
        file15 = EPurse.concat(EPurse.hex("3120000031200000"), new byte[]{0x01, 0x01, 0x00, 0x00}, EPurse.hex(cardNumber),
                EPurse.hex("2026010120351231"), new byte[2]);
        file17 = EPurse.concat(EPurse.hex("21200000"), new byte[28]);
        loadKey = EPurse.loadKey(cardNumber);
        tacKey = EPurse.tacKey(cardNumber);
    }

    public synchronized long getBalance() {
        return balance;
    }

    /** The tag a phone sees when the card is held to it. */
    public Tag tag() {
        return Tag.createMockTag(EPurse.hex(uid), new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
    }

    /** Answers one command APDU. */
    public synchronized byte[] process(byte[] apdu) {
        String command = EPurse.hex(Arrays.copyOf(apdu, 4));
        if (command.equals("00A40400")) {
            selected = Arrays.equals(Arrays.copyOfRange(apdu, 5, 5 + apdu[4]), AID);
            return selected ? EPurse.concat(EPurse.hex("6F0A8408"), Arrays.copyOf(AID, 8), OK) : EPurse.hex("6A82");
        }
        if (!selected) {
            return EPurse.hex("6985");
        }
        switch (command) {
            case "00B09500":
                return EPurse.concat(file15, OK);
            case "00B09700":
                return EPurse.concat(file17, OK);
            case "805C0002":
                return EPurse.concat(EPurse.number(balance, 4), OK);
            case "80500002":
                return initializeForLoad(apdu);
            case "80520000":
                return creditForLoad(apdu);
            default:
                return EPurse.hex("6D00");
        }
    }

    private byte[] initializeForLoad(byte[] apdu) {
        pendingAmount = Arrays.copyOfRange(apdu, 6, 10);
        pendingTerminal = Arrays.copyOfRange(apdu, 10, 16);
        pendingSeq = EPurse.number(onlineSeq, 2);
        byte[] cardRandom = new byte[4];
        random.nextBytes(cardRandom);
        pendingSessionKey = EPurse.sessionKey(loadKey, cardRandom, pendingSeq);
        byte[] before = EPurse.number(balance, 4);
        byte[] mac1 = EPurse.mac1(pendingSessionKey, before, pendingAmount, pendingTerminal);
        return EPurse.concat(before, pendingSeq, new byte[]{0x01, 0x00}, cardRandom, mac1, OK);
    }

    private byte[] creditForLoad(byte[] apdu) {
        if (pendingSessionKey == null) {
            return EPurse.hex("6901");
        }
        byte[] date = Arrays.copyOfRange(apdu, 5, 9);
        byte[] time = Arrays.copyOfRange(apdu, 9, 12);
        byte[] mac2 = Arrays.copyOfRange(apdu, 12, 16);
        if (!Arrays.equals(mac2, EPurse.mac2(pendingSessionKey, pendingAmount, pendingTerminal, date, time))) {
            pendingSessionKey = null;
            return EPurse.hex("9302");
        }
        balance += Long.parseLong(EPurse.hex(pendingAmount), 16);
        onlineSeq++;
        byte[] tac = EPurse.tac(tacKey, pendingAmount, pendingTerminal, pendingSeq, date, time);
        pendingSessionKey = null;
        return EPurse.concat(tac, OK);
    }
}
