/*
 * Logs, under the initialTime tag, the milliseconds elapsed since the controller's startTime, then
 * hands the controller to CheckoutStepController.logInitialTime.
 */
package app.shopify.callbacks;

import android.util.Log;

public class InitialTimeLogger implements Runnable {
    public final CheckoutStepController.InitialTimeState state;

    public InitialTimeLogger(CheckoutStepController.InitialTimeState state) {
        this.state = state;
    }

    @Override
    public void run() {
        Log.i("initialTime", "beforeCurrency " + (System.currentTimeMillis() - state.controller.startTime));
        CheckoutStepController.logInitialTime(state.controller);
    }
}
