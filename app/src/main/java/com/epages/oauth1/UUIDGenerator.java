package com.epages.oauth1;

import java.util.UUID;

/**
 * Utility class for random UUID generation
 */
public class UUIDGenerator {
	private UUIDGenerator() {}
	
	public static String newUUIDString() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}
}
