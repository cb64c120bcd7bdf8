package com.cyrolix.bikeapp;

import com.cyrolix.bikeapp.di.module.router.ViewModelFactory;

/**
 * BikeApp stores its built DaggerBikeAppComponent under this type.
 */
public interface BikeAppComponent {
  ViewModelFactory viewModelFactory();
}
