/*
 * Deep-link annotation: each value is registered under both the http and https forms of one web
 * host.
 */
package com.cyrolix.bikeapp.di.module.router;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

@DeepLinkSpec(prefix = {"http://deeplinks.example/", "https://deeplinks.example/"})
public @interface DeepWebLink {
    String[] value();
}
