/*
 * Takes an AppModule but keeps nothing from it, so instances carry no state.
 */
package com.cyrolix.bikeapp.di.module;

public class AppModuleNavigator {

  public AppModuleNavigator(AppModule echoModuleApp) {

  }

}
