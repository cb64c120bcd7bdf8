/*
 * Creates a new DurationFormatter from the injected Context provider on each get() call.
 */
package com.cyrolix.bikeapp.ui.utils;

import android.content.Context;

import javax.inject.Provider;

public final class DurationFormatter_Factory implements Provider {
    public final Provider<Context> contextProvider;

    public DurationFormatter_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new DurationFormatter(this.contextProvider.get());
    }
}
