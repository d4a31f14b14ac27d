/*
 * Stand-in for SenseTime's interactive liveness SDK (a device-side SDK, not rebuilt): its version,
 * and the judgement of a captured face picture. The plain judge finds every non-empty picture live;
 * only code among the tests replaces it.
 */
package com.sensetime.senseid.ccb.sdk.liveness.interactive;

public class InteractiveLivenessApi {
    /** A failed judgement: its error code and whether it was an attack. */
    public static class Failure {
        public final boolean hack;
        public final String errorCode;

        public Failure(boolean hack, String errorCode) {
            this.hack = hack;
            this.errorCode = errorCode;
        }
    }

    /** Judges one picture for the asked actions: null when the face is live. */
    public interface Judge {
        Failure judge(byte[] jpeg, int[] actions);
    }

    public static Judge judge = new Judge() {
        @Override
        public Failure judge(byte[] jpeg, int[] actions) {
            return jpeg != null && jpeg.length > 0 ? null : new Failure(false, "2001");
        }
    };

    public static String getVersion() {
        return "6.2.0";
    }
}
