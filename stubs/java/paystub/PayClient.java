package paystub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the payment provider (a billing service that can't be had here): it takes a pay
 * order and answers unpaid, unless a test asked it to answer paid.
 */
public class PayClient {

    public interface Callback {
        void onResult(boolean paid);
    }

    private static volatile boolean answerPaid;

    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public static void pay(Context context, String code, String orderNo, String amount, Callback cb) {
        boolean paid = answerPaid;
        new Handler(Looper.getMainLooper()).post(() -> cb.onResult(paid));
    }
}
