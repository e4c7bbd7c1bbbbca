// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class Constraint {

    private final String constraintID;

    public Constraint(String constraintID) {
        this.constraintID = constraintID;
    }

    public String getConstraintID() {
        return constraintID;
    }
}
