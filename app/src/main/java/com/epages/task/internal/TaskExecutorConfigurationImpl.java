/*
 * Reads the task settings for record lifetime, reschedule limit and reschedule delay from Commons
 * Configuration on each call. Nothing is cached, and getInt throws NoSuchElementException when a
 * key is absent.
 */
package com.epages.task.internal;

import com.epages.configuration.IConfigurationProperty;
import com.epages.task.api.TaskExecutorConfiguration;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

public class TaskExecutorConfigurationImpl implements TaskExecutorConfiguration {
	
	private final Configuration config;

	/**
	 * Maps each setting to its configuration key.
	 */
	enum ConfigurationProperty implements IConfigurationProperty {
		TASK_MAXLIFEINSECS("Task.maxLifeInSecs"),
		TASK_MAXNUMRESCHEDULES("Task.maxNumReschedules"),
		TASK_RESCHEDULEDELAYINMILLIS("Task.rescheduleDelayInMillis");

		private final String key;

		private ConfigurationProperty(String key) {
			this.key = key;
		}

		@Override
		public String getKey() {
			return this.key;
		}
	}

	
	@Inject
	public TaskExecutorConfigurationImpl(Configuration config) {
		this.config = config;
	}

	@Override
	public int getMaxLifeInSecs() {
		return config.getInt(ConfigurationProperty.TASK_MAXLIFEINSECS.getKey());
	}

	@Override
	public int getMaxNumReschedules() {
		return config.getInt(ConfigurationProperty.TASK_MAXNUMRESCHEDULES.getKey());
	}

	@Override
	public int getRescheduleDelayInMillis() {
		return config.getInt(ConfigurationProperty.TASK_RESCHEDULEDELAYINMILLIS.getKey());
	}
}
