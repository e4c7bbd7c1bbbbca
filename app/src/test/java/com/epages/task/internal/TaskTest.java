/*
 * Exercises the task queue kept in MongoDB: lookup of an unknown id, a delayed task that is
 * cancelled, reduction by a newer duplicate, and expiry of finished tasks. Tasks are started and
 * awaited through IndexTest.task. await polls TaskRepository directly for the state.
 */
package com.epages.task.internal;

import static com.epages.server.TestServer.get;
import static com.epages.server.TestServer.injector;
import static org.junit.Assert.assertEquals;

import com.epages.index.IndexTest;
import com.epages.task.api.Task;
import com.epages.task.api.TaskStatus;
import com.fasterxml.jackson.databind.JsonNode;
import com.mongodb.DBObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.bson.types.ObjectId;
import org.junit.Test;
import org.springframework.data.mongodb.core.MongoOperations;

public class TaskTest {

    private static final String SHOE = "5a1f0c2e-0200-4000-8000-000000000200";

    @Test
    public void anUnknownTaskIsNotFound() throws Exception {
        // 24 hex digits make a well-formed ObjectId, so the 404 comes from the lookup and not from
        // a malformed id.
        assertEquals(404, get("tasks/5a1f0c2e0000000000000000").statusCode());
    }

    @Test
    public void aTaskAheadOfTheDatabaseIsDelayedAndACancelledOneDoesNotRun() throws Exception {
        // The 1.5 s reschedule delay keeps the task Delayed while it is cancelled. The property is
        // cleared in finally.
        System.setProperty("Task.rescheduleDelayInMillis", "1500");
        try {
            // With replication token 99, IndexTest.task waits until the task reports Delayed.
            JsonNode task = IndexTest.task("POST", "product/Store/" + IndexTest.SHOP + "/update", IndexTest.items("99", SHOE), "Delayed");
            // Exactly one task of this shop was cancelled.
            assertEquals(1, injector().getInstance(TaskRepository.class).cancel("Store", IndexTest.SHOP));
            // Rejected and Completed are also accepted as end states, so a task that ran anyway
            // fails with its own state instead of timing out.
            assertEquals("Cancelled", await(task.path("id").asText(), "Cancelled|Rejected|Completed"));
        } finally {
            System.clearProperty("Task.rescheduleDelayInMillis");
        }
    }

    @Test
    public void aNewerDuplicateReducesATask() throws Exception {
        MongoOperations mongo = injector().getInstance(MongoOperations.class);
        Task newer = new Task();
        // The ObjectId carries a timestamp 600000 ms (10 minutes) ahead, which makes this task
        // newer than the one the test posts.
        newer.setId(new ObjectId(new Date(System.currentTimeMillis() + 600000)).toString());
        newer.setType("com.epages.index.AddProductsToIndexTask");
        Map<String, String> data = new HashMap<>();
        data.put("datasourceName", "Store");
        data.put("resourceGUID", IndexTest.SHOP);
        data.put("resourceIds", SHOE);
        // Token 2 against the posted task's 1: the same shop and product with a later token.
        data.put("replicationToken", "2");
        newer.setData(data);
        mongo.save(newer);
        try {
            JsonNode task = IndexTest.task("POST", "product/Store/" + IndexTest.SHOP + "/update", IndexTest.items("1", SHOE), "Completed|Error");
            assertEquals("Completed", task.path("state").asText());
            // The completed task names the inserted task as the one that reduced it.
            assertEquals(newer.getId(), task.path("reducedBy").asText());
        } finally {
            // Removed in finally so the inserted task does not stay queued for other tests.
            mongo.remove(newer);
        }
    }

    @Test
    public void finishedTasksExpireAsConfigured() throws Exception {
        for (DBObject index : injector().getInstance(MongoOperations.class).getCollection("tasks").getIndexInfo()) {
            if (((DBObject) index.get("key")).containsField("completedAt")) {
                // 604800 s is 7 days.
                assertEquals(604800, ((Number) index.get("expireAfterSeconds")).intValue());
                return;
            }
        }
        throw new AssertionError("no index on completedAt");
    }

    /**
     * Polls at most 100 times at 100 ms, about 10 s. On timeout it returns Pending, so the
     * caller's equality check fails instead of throwing here.
     */
    private static String await(String id, String states) throws Exception {
        for (int i = 0; i < 100; i++) {
            Task task = injector().getInstance(TaskRepository.class).findOne(id);
            if (task.getStatus().name().matches(states)) {
                return task.getStatus().name();
            }
            Thread.sleep(100);
        }
        return TaskStatus.Pending.name();
    }
}
