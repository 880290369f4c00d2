/*
 * A plain immutable message object that names the finished checkout step.
 */
package events;

/**
 * Posted on the EventBus when the checkout's shipping step is done; step names it ("shipping").
 */
public class ShippingEvent {
    public final String step;

    public ShippingEvent(String step) {
        this.step = step;
    }
}
