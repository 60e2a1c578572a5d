// Stand-in for Google Play Billing (com.android.billingclient, not served): the Play shop's coin
// packs and their prices, and purchases that are never paid: a purchase answers
// BILLING_UNAVAILABLE unless a test asks for a paid one with setPurchasePaidForTest(true).
package billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PlayBilling {
    /** Play's BillingResponseCode values. */
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    private static final Map<String, String> PRICES = Map.of("coins_100", "$0.99", "coins_500", "$4.99");
    private static final List<Purchase> unconfirmed = new ArrayList<>();
    private static volatile boolean paidForTest;

    public interface PurchaseListener {
        void onPurchase(int code, String purchaseToken, String gpOrderId);
    }

    public static final class Purchase {
        public final String skuId, purchaseToken, orderId, gpOrderId;

        Purchase(String skuId, String purchaseToken, String orderId, String gpOrderId) {
            this.skuId = skuId;
            this.purchaseToken = purchaseToken;
            this.orderId = orderId;
            this.gpOrderId = gpOrderId;
        }
    }

    private PlayBilling() {}

    /** Test hook: whether the next purchases are paid. */
    public static void setPurchasePaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** {currency, formatted price} of a product, or null when Play has no such product. */
    public static kotlin.Pair<String, String> productPrice(String skuId) {
        String price = PRICES.get(skuId);
        return price == null ? null : new kotlin.Pair<>("USD", price);
    }

    /** The purchase flow for [skuId], tied to the app's order [orderId]. */
    public static void launchPurchase(Activity activity, String skuId, String orderId, PurchaseListener listener) {
        if (!paidForTest || !PRICES.containsKey(skuId)) {
            listener.onPurchase(BILLING_UNAVAILABLE, null, null);
            return;
        }
        Purchase purchase = new Purchase(skuId, UUID.randomUUID().toString(), orderId, "GPA." + UUID.randomUUID());
        synchronized (unconfirmed) {
            unconfirmed.add(purchase);
        }
        listener.onPurchase(OK, purchase.purchaseToken, purchase.gpOrderId);
    }

    /** Paid purchases not yet confirmed (consumed). */
    public static List<Purchase> unconfirmedPurchases() {
        synchronized (unconfirmed) {
            return new ArrayList<>(unconfirmed);
        }
    }

    /** Consumes a purchase once the app's server has credited it. */
    public static void confirm(String purchaseToken) {
        synchronized (unconfirmed) {
            unconfirmed.removeIf(p -> p.purchaseToken.equals(purchaseToken));
        }
    }
}
