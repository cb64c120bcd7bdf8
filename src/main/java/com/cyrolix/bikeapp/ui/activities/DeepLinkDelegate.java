/*
 * Dispatcher over a single registry: the given AppDeepLinkModuleRegistry is wrapped in a
 * one-element list and passed to BaseDeepLinkDelegate.
 */
package com.cyrolix.bikeapp.ui.activities;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;
import com.cyrolix.bikeapp.di.module.router.AppDeepLinkModuleRegistry;

import java.util.Arrays;

public final class DeepLinkDelegate extends BaseDeepLinkDelegate {
    public DeepLinkDelegate(AppDeepLinkModuleRegistry appDeepLinkModuleRegistry) {
        super(Arrays.asList(new AppDeepLinkModuleRegistry[]{appDeepLinkModuleRegistry}));
    }
}
