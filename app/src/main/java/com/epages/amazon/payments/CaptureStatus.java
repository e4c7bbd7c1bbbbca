package com.epages.amazon.payments;

/**
 * The state of a capture; the constants are Amazon's state names.
 */
final class CaptureStatus {

    enum State {
        Pending, Declined, Completed, Closed
    }

    private State state;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
