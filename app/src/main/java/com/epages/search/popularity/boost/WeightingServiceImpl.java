/*
 * Passes each call straight to the weighting repository, which is fetched from the Provider on
 * every call.
 */
package com.epages.search.popularity.boost;

import com.epages.commons.guid.GUID;

import javax.inject.Inject;
import javax.inject.Provider;

final class WeightingServiceImpl implements WeightingService {
  private final Provider<WeightingRepository> repo;

  @Inject
  public WeightingServiceImpl(Provider<WeightingRepository> repo) {
    this.repo = repo;
  }

  @Override
  public Weighting get(GUID shopGUID) {
    // Callers treat a null result as "no weighting stored for this shop".
    return repo.get().findOne(shopGUID);
  }

  @Override
  public Weighting save(Weighting userDefinedWeights) {
    return repo.get().save(userDefinedWeights);
  }

  @Override
  public void delete(GUID shopGUID) {
    repo.get().delete(shopGUID);
  }

}
