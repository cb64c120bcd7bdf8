/*
 * Stand-in for the billing library's subscription manager, which MainActivity creates under this
 * obfuscated Play-services name. There is no billing client here, so it knows of no subscription:
 * nobody is made a subscriber.
 */
package com.google.android.gms.internal.measurement

import com.cyrolix.bikeapp.core.premium.SubscriptionManager

class zzbg : SubscriptionManager
