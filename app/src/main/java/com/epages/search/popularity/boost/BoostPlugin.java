/*
 * Binds the popularity boost pieces into the injector and registers WeightingResource as a JAX-RS
 * endpoint. The @Feature entry makes this feature depend on the Development and Search features.
 */
package com.epages.search.popularity.boost;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.search.solr.BoostQuerySetter;
import com.google.inject.Provides;

import javax.inject.Singleton;

import org.springframework.data.repository.core.support.RepositoryFactorySupport;

@Feature(value = "Popularity", dependencies = { "Development", "Search" })
public final class BoostPlugin extends AbstractPlugin {
  @Override
  protected void configure() {
    bind(BoostQuerySetter.class).to(BoostQuerySetterImpl.class);
    bind(FieldStatsInfoService.class).to(FieldStatsInfoServiceImpl.class);
    bindToJaxRs(WeightingResource.class);
    bind(WeightingService.class).to(WeightingServiceImpl.class);
  }

  // Created once from the Spring Data repository factory because of @Singleton;
  // WeightingServiceImpl fetches it through a Provider.
  @Provides
  @Singleton
  public WeightingRepository weightRepProvider(RepositoryFactorySupport factory) {
    return factory.getRepository(WeightingRepository.class);
  }
}
