/*
 * Assembles a MongoTemplate for the configured database on the shared client, with a mapping
 * converter that applies the injected converters. Each call to get builds a new factory, mapping
 * context and converter; only the client is reused.
 */
package com.epages.mongodb;

import com.epages.plugin.AbstractPlugin;

import java.util.ArrayList;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.springframework.core.convert.converter.Converter;
import org.springframework.data.mongodb.MongoDbFactory;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.SimpleMongoDbFactory;
import org.springframework.data.mongodb.core.convert.CustomConversions;
import org.springframework.data.mongodb.core.convert.DefaultDbRefResolver;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;

/**
 * A template on the configured database whose conversions are the converters the plugins add with
 * {@link AbstractPlugin#bindToDataConverter}.
 */
final class MongoOperationsProvider implements Provider<MongoOperations> {

	private final MongoClientProvider clientProvider;
	private final MongoClientConfig config;
	private final Set<Converter<?, ?>> converters;

	@Inject
	MongoOperationsProvider(MongoClientProvider clientProvider, MongoClientConfig config,
			@Named("dataConverter") Set<Converter<?, ?>> converters) {
		this.clientProvider = clientProvider;
		this.config = config;
		this.converters = converters;
	}

	@Override
	public MongoOperations get() {
		final MongoDbFactory factory = new SimpleMongoDbFactory(clientProvider.get(), config.getDatabase());
		// The set is copied into a list because CustomConversions takes a list.
		final CustomConversions conversions = new CustomConversions(new ArrayList<Object>(converters));
		final MongoMappingContext mappingContext = new MongoMappingContext();
		// This must come before afterPropertiesSet: the mapping context has to know which types
		// the converters treat as simple, or it would try to map them as entities.
		mappingContext.setSimpleTypeHolder(conversions.getSimpleTypeHolder());
		mappingContext.afterPropertiesSet();
		// The reference resolver uses the same factory, so references resolve in the configured
		// database.
		final MappingMongoConverter converter = new MappingMongoConverter(new DefaultDbRefResolver(factory), mappingContext);
		// The conversions are set before afterPropertiesSet, which registers them with the
		// converter's conversion service.
		converter.setCustomConversions(conversions);
		converter.afterPropertiesSet();
		return new MongoTemplate(factory, converter);
	}
}
