/*
 * Deep-link annotation: each value becomes a link under the app's custom scheme prefix.
 */
package com.cyrolix.bikeapp.di.module.router;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

@DeepLinkSpec(prefix = {"ucdublin://"})
public @interface DeepAppLink {
    String[] value();
}
