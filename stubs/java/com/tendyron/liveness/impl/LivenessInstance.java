/*
 * Stand-in for the Tendyron liveness SDK's instance (a vendor SDK no registry serves): a random
 * sequence of liveness actions (1 blink, 2 open mouth, 3 nod, 4 shake head).
 */
package com.tendyron.liveness.impl;

import java.security.SecureRandom;

public class LivenessInstance {
    private static final LivenessInstance INSTANCE = new LivenessInstance();
    private final SecureRandom random = new SecureRandom();

    public static LivenessInstance getInstance() {
        return INSTANCE;
    }

    public int[] getSequences(int size) {
        int[] actions = new int[size];
        for (int i = 0; i < size; i++) {
            actions[i] = 1 + random.nextInt(4);
        }
        return actions;
    }
}
