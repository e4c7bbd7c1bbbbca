/*
 * Declares the hand-written task queries for duplicate lookup, bulk status reset and bulk cancel,
 * which TaskRepositoryImpl implements.
 */
package com.epages.task.internal;

import com.epages.task.api.Task;
import com.epages.task.api.TaskStatus;

import java.util.Collection;

interface TaskRepositoryCustom {
	
	Task findFirstUnscheduledDuplicateTask(Task task);
	
	void updateStatusesTo(Collection<TaskStatus> status, String dsName, String shopGUID, String excludeTaskType);
	
	int cancel(String dsName, String shopGUID);
	
}
