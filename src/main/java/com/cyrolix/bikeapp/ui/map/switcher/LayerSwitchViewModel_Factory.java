/*
 * Builds LayerSwitchViewModel instances from three injected providers for user preferences, UI
 * preferences and the layers repository. Nothing is cached here. Each get call asks every provider
 * for its current instance, so whether dependencies are shared depends on how those providers are
 * scoped.
 */
package com.cyrolix.bikeapp.ui.map.switcher;

import com.cyrolix.bikeapp.data.repository.LayersRepository;
import com.cyrolix.bikeapp.preferences.UiPreferences;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class LayerSwitchViewModel_Factory implements Provider {
  public final Provider<UserPreferences> userPreferencesProvider;

  public final Provider<UiPreferences> uiPreferencesProvider;

  public final Provider<LayersRepository> layersRepositoryProvider;

  public LayerSwitchViewModel_Factory(Provider<UserPreferences> userPreferencesProvider,
      Provider<UiPreferences> uiPreferencesProvider,
      Provider<LayersRepository> layersRepositoryProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.uiPreferencesProvider = uiPreferencesProvider;
    this.layersRepositoryProvider = layersRepositoryProvider;
  }

  /**
   * Returns Object because the class implements the untyped Provider, so using the result as a
   * LayerSwitchViewModel needs a cast.
   */
  @Override
  public Object get() {
    return new LayerSwitchViewModel(userPreferencesProvider.get(), uiPreferencesProvider.get(), layersRepositoryProvider.get());
  }
}
