package com.epages.amazon.payments;

/**
 * The state of an order reference; the constants are Amazon's state names.
 */
final class OrderReferenceStatus {

    enum State {
        Draft, Open, Suspended, Canceled, Closed
    }

    private State state;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
