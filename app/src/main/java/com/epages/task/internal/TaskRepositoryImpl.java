/*
 * Implements the custom task queries with MongoOperations criteria on status, type and keys inside
 * the data map. cancel and updateStatusesTo are multi-document updates, narrowed by an optional
 * datasource and shop GUID. findFirstUnscheduledDuplicateTask looks for a later task that would do
 * the same work. initTTL creates a TTL index so finished tasks expire.
 */
package com.epages.task.internal;

import com.epages.task.api.Task;
import com.epages.task.api.TaskExecutorConfiguration;
import com.epages.task.api.TaskStatus;
import com.mongodb.BasicDBObjectBuilder;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class TaskRepositoryImpl implements TaskRepositoryCustom {
	private static final String TASK_ID = "_id";
	/**
	 * Task data is stored as a subdocument, so dotted keys such as data.datasourceName reach into
	 * it.
	 */
	private static final String DATA_FIELD = "data.";
	private static final String REPLICATION_TOKEN_FIELD = "replicationToken";
	private static final String REPLICATION_TOKEN_KEY = DATA_FIELD + REPLICATION_TOKEN_FIELD;
	private static final String RESOURCE_IDS_FIELD = "resourceIds";
	private static final String RESOURCE_IDS_KEY = DATA_FIELD + RESOURCE_IDS_FIELD;
	private static final String RESOURCE_GUID_FIELD = "resourceGUID";
	private static final String RESOURCE_GUID_KEY = DATA_FIELD + RESOURCE_GUID_FIELD;
	private static final String DATASOURCE_FIELD = "datasourceName";
	private static final String DATASOURCE_KEY = DATA_FIELD + DATASOURCE_FIELD;
	public static final String TASK_TYPE_FIELD = "type";
	public static final String COLLECTION_NAME = "tasks";
	public static final String COMPLETED_AT_FIELD = "completedAt";
	public static final String TASK_STATUS_FIELD = "status";
    /**
     * Statuses are written as enum names, matching the names the queries compare against.
     */
    private static final Update UPDATE_STATUS_TO_RECOVERING = Update.update(TASK_STATUS_FIELD, TaskStatus.Recovering.name());
    private static final Update UPDATE_STATUS_TO_CANCELLING = Update.update(TASK_STATUS_FIELD, TaskStatus.Cancelling.name());
    
	private final MongoOperations mongoOps;

	@Inject
	public TaskRepositoryImpl(MongoOperations mongoOps) {
		this.mongoOps = mongoOps;
	}

	@Inject
	public void initTTL(TaskExecutorConfiguration config) {
		// ascending index on completedAt, used as TTL index
		DBObject keys = BasicDBObjectBuilder.start(COMPLETED_AT_FIELD, 1).get();
		DBObject optionsIN = BasicDBObjectBuilder.start("expireAfterSeconds", config.getMaxLifeInSecs()).get();
		DBCollection collection = mongoOps.getCollection(COLLECTION_NAME);
		collection.createIndex(keys, optionsIN);
	}

	@Override
	public int cancel(String dsName, String shopGUID) {
		// Only tasks that have not finished are marked Cancelling. Task.start() refuses to run a
		// task stored as Cancelling. The return value is the number of documents the update
		// reports.
		Criteria criteria = Criteria.where(TASK_STATUS_FIELD).in(TaskStatus.Unscheduled.name(), TaskStatus.Pending.name(), TaskStatus.Recovering.name(), TaskStatus.Delayed.name());
		List<Criteria> optionals = new ArrayList<>(2);
		// A blank datasource or shop GUID means no filter; with both blank, every task in these
		// states is cancelled.
		if (!StringUtils.isBlank(dsName)) {
			optionals.add(Criteria.where(DATASOURCE_KEY).is(dsName));
		}
		if (!StringUtils.isBlank(shopGUID)) {
			// A shop matches through either resourceIds or resourceGUID.
			optionals.add(new Criteria().orOperator(
				Criteria.where(RESOURCE_IDS_KEY).is(shopGUID),
				Criteria.where(RESOURCE_GUID_KEY).is(shopGUID)));
		}
		if (!optionals.isEmpty()) {
			// Here criteria holds only the status condition, so $and can be attached to it
			// directly.
			criteria.andOperator(optionals.toArray(new Criteria[optionals.size()]));
		}
        return mongoOps.updateMulti(Query.query(criteria), UPDATE_STATUS_TO_CANCELLING, COLLECTION_NAME).getN();
	}
	
	@Override
	public void updateStatusesTo(Collection<TaskStatus> status, String dsName, String shopGUID, String excludeTaskType) {
		// Matches any of the given statuses and excludes one task type. An empty status collection
		// matches nothing.
		Criteria criteria = Criteria.where(TASK_STATUS_FIELD).in(status).andOperator(Criteria.where(TASK_TYPE_FIELD).ne(excludeTaskType));
		List<Criteria> optionals = new ArrayList<>(2);
		if (!StringUtils.isBlank(dsName)) {
			optionals.add(Criteria.where(DATASOURCE_KEY).is(dsName));
		}
		if (!StringUtils.isBlank(shopGUID)) {
			optionals.add(new Criteria().orOperator(
				Criteria.where(RESOURCE_IDS_KEY).is(shopGUID),
				Criteria.where(RESOURCE_GUID_KEY).is(shopGUID)));
		}
		if (!optionals.isEmpty()) {
			// criteria already holds an $and, so wrap it together with the optionals
			optionals.add(0, criteria);
			criteria = new Criteria().andOperator(optionals.toArray(new Criteria[optionals.size()]));
		}
		
        // Matching tasks are set to Recovering.
        mongoOps.updateMulti(Query.query(criteria), UPDATE_STATUS_TO_RECOVERING, COLLECTION_NAME);
	}

	

	@Override
	public Task findFirstUnscheduledDuplicateTask(Task task) {
		List<Criteria> whereCriterias = new ArrayList<>();

		Criteria typeEquals = Criteria.where(TASK_TYPE_FIELD).is(task.getType());
		whereCriterias.add(typeEquals);

		// ObjectIds begin with a creation timestamp, so this selects tasks created after the given
		// one.
		Criteria idGreaterThanMe = Criteria.where(TASK_ID).gt(new ObjectId(task.getId()));
				
		Criteria statusUnscheduled = Criteria.where(TASK_STATUS_FIELD).is(TaskStatus.Unscheduled.name());
		Criteria statusPending = Criteria.where(TASK_STATUS_FIELD).is(TaskStatus.Pending.name());
		Criteria statusEquals = new Criteria().orOperator(statusPending, statusUnscheduled);
		whereCriterias.add(statusEquals);
		
		// When data is present, a duplicate must have equal datasource, resource GUID and resource
		// ids, and a greater replicationToken.
		if (task.getData() != null) {
			Criteria datasourceEquals = Criteria.where(DATASOURCE_KEY).is(task.getData().get(DATASOURCE_FIELD));
			Criteria guidEquals = Criteria.where(RESOURCE_GUID_KEY).is(task.getData().get(RESOURCE_GUID_FIELD));
			Criteria resourceIdsEquals = Criteria.where(RESOURCE_IDS_KEY).is(task.getData().get(RESOURCE_IDS_FIELD));
			Criteria replicationTokenGreaterThan = Criteria.where(REPLICATION_TOKEN_KEY).gt(task.getData().get(REPLICATION_TOKEN_FIELD));
			Criteria dataEquals = datasourceEquals.andOperator(guidEquals, resourceIdsEquals, replicationTokenGreaterThan);

			whereCriterias.add(dataEquals);
		}
		// The id condition sits at the top level, and the type, status and data conditions are
		// combined under $and.
		Criteria whereCriteria = idGreaterThanMe.andOperator(whereCriterias.toArray(new Criteria[0]));
		// There is no sort, so the returned match is whichever one the server yields first.
		Query query = Query.query(whereCriteria).limit(1);
		List<Task> duplicates = mongoOps.find(query, Task.class, COLLECTION_NAME);
		return  duplicates.isEmpty() ? null : duplicates.get(0);
	}
}
