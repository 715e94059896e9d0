/*
 * Pairs a mediation format adapter with the AdConfig it was set up from, so callers carry both
 * together; readiness is answered by asking the adapter directly.
 */
package com.velrenia.core.adapter;

import com.velrenia.core.config.AdConfig;
import com.velrenia.mediation.OfmBaseFormatAdapter;

public final class AdapterWrapper {
  public OfmBaseFormatAdapter adapter;
  public AdConfig config;

  public AdapterWrapper(OfmBaseFormatAdapter adapter, AdConfig config) {
    this.adapter = adapter;
    this.config = config;
  }

  public final boolean isReady() {
    return adapter.isAdReady();
  }

  public final OfmBaseFormatAdapter getAdapter() {
    return adapter;
  }

  public final AdConfig getConfig() {
    return config;
  }
}
