/*
 * Records why a step failed as strings only: the exception's class name, its message and each
 * argument through String.valueOf. The result can therefore be stored without holding the original
 * objects. The empty constructor and the setters allow filling it bean-style.
 */
package com.epages.task.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Why a step failed: the exception's class and message, and the arguments the step ran with.
 */
public class FailureCause {

    private String exception;
    private String message;
    private List<String> args = new ArrayList<>();

    public FailureCause() {
    }

    public FailureCause(Exception e, Object[] args) {
        this.exception = e.getClass().getName();
        // The message can be null; toString then prints "null".
        this.message = e.getMessage();
        // A null array throws NullPointerException, while a null element becomes the string
        // "null".
        for (Object arg : args) {
            this.args.add(String.valueOf(arg));
        }
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getArgs() {
        return args;
    }

    public void setArgs(List<String> args) {
        this.args = args;
    }

    @Override
    public String toString() {
        // An IOException "down" with arguments 42 and null prints "java.io.IOException: down, args
        // [42, null]".
        return String.format("%s: %s, args %s", exception, message, args);
    }
}
