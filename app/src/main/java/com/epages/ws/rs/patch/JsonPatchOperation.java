/*
 * Models one JSON Patch operation as a bean that Jackson reads and writes, with a Builder for
 * creating operations in code.
 */
package com.epages.ws.rs.patch;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Locale;

/**
 * One operation of a JSON Patch: op, path, from (move and copy) and value.
 */
public final class JsonPatchOperation {

    public enum JsonPatchOp {
        ADD, REMOVE, REPLACE, MOVE, COPY, TEST;

        /**
         * Each op serializes as its lower-case name, so REPLACE is written as replace. Locale.ROOT
         * keeps the lowering independent of the default locale.
         */
        @JsonValue
        @Override
        public String toString() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private JsonPatchOp op;
    private String path;
    private String from;
    private Object value;

    public JsonPatchOp getOp() {
        return op;
    }

    public void setOp(JsonPatchOp op) {
        this.op = op;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * from is left out of the output while it is null. value carries no such annotation and is
     * written even when null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public static final class Builder {
        private final JsonPatchOperation operation = new JsonPatchOperation();

        /**
         * The Builder never sets from, so it cannot express move or copy. build returns the same
         * instance every time, so a later value call also changes operations already built.
         */
        public Builder(JsonPatchOp op, String path) {
            operation.op = op;
            operation.path = path;
        }

        public Builder value(Object value) {
            operation.value = value;
            return this;
        }

        public JsonPatchOperation build() {
            return operation;
        }
    }
}
