/*
 * Dagger-style provider for PlanRepository. The constructor only stores the six providers, so
 * nothing is resolved yet. Each get() resolves all six and passes them, in the constructor's
 * parameter order, to a new PlanRepository. The result is not cached, so any sharing comes from
 * how the individual providers behave.
 */
package com.cyrolix.bikeapp.routing;

import android.content.Context;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.data.local.PlanDao;
import com.cyrolix.bikeapp.data.local.SavedPlanDao;
import com.cyrolix.bikeapp.data.repository.LayersRepository;

import javax.inject.Provider;

public final class PlanRepository_Factory implements Provider<PlanRepository> {
  public final Provider<Context> contextProvider;

  public final Provider<PlannerAPI> plannerAPIProvider;

  public final Provider<CycleNowApi> cycleNowApiProvider;

  public final Provider<LayersRepository> layersRepositoryProvider;

  public final Provider<SavedPlanDao> savedPlanDaoProvider;

  public final Provider<PlanDao> planDaoProvider;

  public PlanRepository_Factory(Provider<Context> contextProvider,
      Provider<PlannerAPI> plannerAPIProvider, Provider<CycleNowApi> cycleNowApiProvider,
      Provider<LayersRepository> layersRepositoryProvider,
      Provider<SavedPlanDao> savedPlanDaoProvider, Provider<PlanDao> planDaoProvider) {
    this.contextProvider = contextProvider;
    this.plannerAPIProvider = plannerAPIProvider;
    this.cycleNowApiProvider = cycleNowApiProvider;
    this.layersRepositoryProvider = layersRepositoryProvider;
    this.savedPlanDaoProvider = savedPlanDaoProvider;
    this.planDaoProvider = planDaoProvider;
  }

  /**
   * All dependencies are fetched eagerly here, so any failing provider stops construction before
   * the repository exists.
   */
  @Override
  public PlanRepository get() {
    return new PlanRepository(contextProvider.get(), plannerAPIProvider.get(),
        cycleNowApiProvider.get(), layersRepositoryProvider.get(), savedPlanDaoProvider.get(),
        planDaoProvider.get());
  }
}
