package com.epages.amazon.payments;

/**
 * The state of an authorization; the constants are Amazon's state names.
 */
final class AuthorizationStatus {

    enum State {
        Pending, Open, Declined, Closed
    }

    private State state;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
