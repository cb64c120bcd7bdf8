/*
 * Syncs the user's premium state and admin flag from the backend into UserPreferences. checkSync
 * fetches user info with the legacy id token in a blocking call and passes the premium-until value
 * to saveHeroAndIsExtended. It then stores the admin flag and can raise purchaseSyncEvent for
 * observers. HeroUpdateRunnable wraps checkSync so an executor can run it off the main thread.
 */
package com.cyrolix.bikeapp.ui.user.subscription;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.api.backend.user.UserInfo;
import com.cyrolix.bikeapp.core.utils.EncryptUtils;
import com.cyrolix.bikeapp.core.utils.liveevent.EventLiveData;
import com.cyrolix.bikeapp.core.utils.liveevent.LiveEventExtensionsKt;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.pojos.user.UserPermissions;
import com.cyrolix.bikeapp.preferences.RidePreferences;
import com.cyrolix.bikeapp.preferences.UserPreferences;
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils;

import java.util.Date;
import java.util.concurrent.Executor;

import retrofit2.Response;

import timber.log.Timber;

public class HeroUpdateEngine {
   public final UserPreferences userPreferences;
   public final CycleNowApi cycleNowApi;
   public final AuthProvider authProvider;
   public final Executor executor;

   public final EventLiveData<String> extensionEvent = new EventLiveData<>();
   /**
    * Carries the premium-until string. It is raised only by checkSync, when the user is premium
    * and the caller passed true.
    */
   public final EventLiveData<String> purchaseSyncEvent = new EventLiveData<>();

   public HeroUpdateEngine(CycleNowApi cycleNowApi, AuthProvider authProvider, UserPreferences userPreferences, RidePreferences ridePreferences, Executor executor) {
      this.cycleNowApi = cycleNowApi;
      this.authProvider = authProvider;
      this.userPreferences = userPreferences;
      this.executor = executor;
   }

   /**
    * Returns true only when a token exists, the request succeeds with a body, and the values have
    * been stored. A missing token, an error response and any exception all return false.
    */
   public boolean checkSync(boolean syncPurchaseState) {
      try {
         String idToken = authProvider.getIdTokenLegacy();
         if (idToken == null) {
            return false;
         }
         // execute() sends the request on the calling thread and blocks until it completes, so
         // this method must not run on the main thread.
         Response<UserInfo> userInfo = cycleNowApi.getUserInfoLegacy(idToken).execute();
         UserInfo userInfoContent = userInfo.body();
         if (!userInfo.isSuccessful() || userInfoContent == null) {
            // Only a 404 triggers checkUserValidityLegacy; every other failed or empty response
            // just returns false.
            if (userInfo.code() == 404) {
               authProvider.checkUserValidityLegacy();
            }
            return false;
         }
         saveHeroAndIsExtended(userInfoContent.getPremiumUntil());
         if (userInfoContent.isPremium() && syncPurchaseState) {
            LiveEventExtensionsKt.event(purchaseSyncEvent, userInfoContent.getPremiumUntil());
         }
         boolean isAdmin = userInfoContent.getPermissions() == UserPermissions.ADMIN;
         // The flag is true only for exactly UserPermissions.ADMIN. apply() writes it to disk in
         // the background.
         userPreferences.preferences.edit().putBoolean("com.cyrolix.bikeapp.CIUXOQCX", isAdmin).apply();
         userPreferences.getHeroFunctionsLevel();

         return true;
      } catch (Exception e) {
         Timber.d(e);
      }
      return false;
   }

   public final boolean saveHeroAndIsExtended(String newHeroUntilTimestamp) {
      boolean isExtended = false;
      try {
         // The stored value is decrypted first. When that yields null, the epoch date formatted by
         // toYYYYMMDD takes its place.
         String heroUntil = EncryptUtils.decrypt(userPreferences.preferences.getString("com.cyrolix.bikeapp.WVFJEVJR", null));
         if (heroUntil == null) {
            heroUntil = DateTimeUtils.toYYYYMMDD(new Date(0L));
         }
         userPreferences.setHeroUntilDate(newHeroUntilTimestamp);
         // The length check keeps substring from throwing on null or short values; only the first
         // ten characters are taken as the date.
         if (newHeroUntilTimestamp != null && newHeroUntilTimestamp.length() >= 10) {
            String newHeroUntilDate = newHeroUntilTimestamp.substring(0, 10);
            userPreferences.hasHeroStatus();
         }
         // The current and the last date are both set to the same new timestamp.
         userPreferences.setLastHeroUntilDate(newHeroUntilTimestamp);
      } catch (Exception e) {
         // Any exception is logged as a warning, and isExtended is returned unchanged.
         Timber.w(e);
      }
      return isExtended;
   }

   /**
    * Runs checkSync, which blocks on the network, on the executor it is handed to.
    */
   public static final class HeroUpdateRunnable implements Runnable {
      private final HeroUpdateEngine engine;

      public HeroUpdateRunnable(HeroUpdateEngine engine) {
         this.engine = engine;
      }

      @Override
      public void run() {
         // Passing false means this background path never raises purchaseSyncEvent.
         engine.checkSync(false);
      }
   }
}
