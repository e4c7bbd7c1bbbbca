package com.epages.ws.rs.patch;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * A JSON Patch document (RFC 6902): a JSON array of operations.
 */
public final class JsonPatch {

    private final JsonPatchOperation[] operations;

    @JsonCreator
    public JsonPatch(JsonPatchOperation[] operations) {
        this.operations = operations;
    }

    @JsonValue
    public JsonPatchOperation[] getOperations() {
        return operations;
    }
}
