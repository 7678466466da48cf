/*
 * Defines the six coin-pack product IDs and exposes them as lists. Callers can read them from the
 * public sku_list field or from getSkuList.
 */
package zentelix.quiz.pub.trivia.questions.games.billing;

import java.util.Arrays;
import java.util.List;

public final class BillingConstants {
    public static final String SKU_1 = "zentelix.quiz.pub.trivia.questions.games.200coins";
    public static final String SKU_2 = "zentelix.quiz.pub.trivia.questions.games.600coins";
    public static final String SKU_3 = "zentelix.quiz.pub.trivia.questions.games.1500coins";
    public static final String SKU_4 = "zentelix.quiz.pub.trivia.questions.games.3500coins";
    public static final String SKU_5 = "zentelix.quiz.pub.trivia.questions.games.5000coins";
    public static final String SKU_6 = "zentelix.quiz.pub.trivia.questions.games.10000coins";

    /**
     * Holds the same six IDs in the same order as sku_list. It is private, so callers reach it
     * only through getSkuList.
     */
    private static final String[] IN_APP_SKUS = {
            SKU_1,
            SKU_2,
            SKU_3,
            SKU_4,
            SKU_5,
            SKU_6
    };

    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<String> sku_list = Arrays.asList(new String[]{
            SKU_1,
            SKU_2,
            SKU_3,
            SKU_4,
            SKU_5,
            SKU_6
    });

    private BillingConstants() {
    }

    /**
     * Returns the same six IDs whatever billingType is passed, as a fixed-size list view over
     * IN_APP_SKUS.
     */
    public static final List<String> getSkuList(String billingType) {
        return Arrays.asList(IN_APP_SKUS);
    }
}
