/*
 * Creates a new PlanGamePointsViewModel on every get() call, passing the repository fetched from
 * the stored provider at that moment. The result is typed Object because Provider is used raw.
 */
package com.cyrolix.bikeapp.ui.ride.choice;

import com.cyrolix.bikeapp.data.repository.GamePointsRepository;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PlanGamePointsViewModel_Factory implements Provider {
    public final Provider<GamePointsRepository> gamePointsRepositoryProvider;

    public PlanGamePointsViewModel_Factory(
            Provider<GamePointsRepository> gamePointsRepositoryProvider) {
        this.gamePointsRepositoryProvider = gamePointsRepositoryProvider;
    }

    @Override
    public Object get() {
        return new PlanGamePointsViewModel(gamePointsRepositoryProvider.get());
    }
}
