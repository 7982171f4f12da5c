/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), which no registry here serves. There is no Alipay
 * here, so no payment can go through: payV2 takes the order string and answers that it was not
 * paid (resultStatus "6001"). Only a test may change that, by its own call to
 * PayTask.setPaidForTest(true) (FOR TESTS ONLY: nothing in the app or at start-up calls it); the
 * answer is then paid (resultStatus "9000").
 */
package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String PAID = "9000";
    private static final String UNPAID = "6001";

    private static volatile boolean paidForTest;

    /** For tests only: makes every later payV2 answer paid (true) or unpaid (false, the default). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Pays the order; may block, so call it off the main thread. Answers {"resultStatus": ...}. */
    public Map<String, String> payV2(String orderInfo) {
        Map<String, String> result = new HashMap<>();
        // orderInfo is ignored here, even when null; Alipay's PayTask pays the order that string
        // describes.
        result.put("resultStatus", paidForTest ? PAID : UNPAID);
        return result;
    }
}
