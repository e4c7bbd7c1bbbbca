/*
 * Reads, stores and removes the single weighting kept for each shop.
 */
package com.epages.search.popularity.boost;

import com.epages.commons.guid.GUID;

interface WeightingService {
  Weighting get(GUID shopGUID);
  Weighting save(Weighting userDefinedWeights);
  void delete(GUID shopGUID);
}
