package com.epages.task.internal;

import com.epages.task.api.Task;

import org.springframework.data.mongodb.repository.MongoRepository;

/**
 * The tasks collection; TaskRepositoryImpl adds the custom queries.
 */
public interface TaskRepository extends MongoRepository<Task, String>, TaskRepositoryCustom {
}
