/*
 * Shadows IsoDep so that an NFC exchange goes to an in-memory card chosen by the tag's id. Tests
 * put cards into a static map keyed by uid with hold and take them out with remove or clear.
 * transceive looks up the hex form of the tag id and passes the APDU to that card, or throws
 * TagLostException when no such card is held, the way taking a card away from the phone does.
 */
package com.pelnenia.LyxBus;

import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import stubs.nfc.EPurse;
import stubs.nfc.StandInCard;

/**
 * The host's NFC field: IsoDep talks to the stand-in card whose chip id the tag carries, while that
 * card is held to the phone.
 */
@Implements(IsoDep.class)
public class CardField extends ShadowIsoDep {
    /**
     * Static, so it is shared by every IsoDep shadow and outlives a test unless clear is called.
     * Each access goes through a synchronized method.
     */
    private static final Map<String, StandInCard> HELD = new HashMap<>();

    @RealObject
    private IsoDep isoDep;

    public static synchronized void hold(StandInCard card) {
        HELD.put(card.uid, card);
    }

    public static synchronized void remove(StandInCard card) {
        HELD.remove(card.uid);
    }

    public static synchronized void clear() {
        HELD.clear();
    }

    private static synchronized StandInCard held(String uid) {
        return HELD.get(uid);
    }

    @Override
    @Implementation
    protected byte[] transceive(byte[] apdu) throws IOException {
        // The lookup key is the tag id converted by EPurse.hex, so card.uid must be in that same
        // form for the card to be found.
        StandInCard card = held(EPurse.hex(isoDep.getTag().getId()));
        if (card == null) {
            throw new TagLostException("Tag was lost.");
        }
        return card.process(apdu);
    }
}
