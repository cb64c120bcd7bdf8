/*
 * Marks a DeepLinkDispatch module whose annotated deep links get a generated registry.
 */
package com.cyrolix.bikeapp.di.module.router;

import com.airbnb.deeplinkdispatch.DeepLinkModule;

@DeepLinkModule
public class AppDeepLinkModule {
}
