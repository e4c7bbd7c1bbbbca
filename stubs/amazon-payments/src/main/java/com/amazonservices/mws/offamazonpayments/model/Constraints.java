// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class Constraints {

    private final java.util.List<Constraint> constraint;

    public Constraints(java.util.List<Constraint> constraint) {
        this.constraint = constraint;
    }

    public java.util.List<Constraint> getConstraint() {
        return constraint;
    }
}
