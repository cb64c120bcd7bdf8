/*
 * Lets a signed-in rider look up other users by typed text. Found users appear in a list. When
 * nobody matches, the screen offers to invite someone, and a failed lookup shows an error panel.
 * onCreate finds every required view, builds the binding and takes the API and auth objects from
 * the app's dependency component. It then wires a text watcher that debounces typing: each edit
 * cancels the pending search, and text of three or more characters schedules a new one after 300
 * ms. Replies are applied only if the field still holds the queried text. The query survives
 * recreation through the saved-state bundle, and onStop cancels any search still waiting on its
 * timer.
 */
package com.cyrolix.bikeapp.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cyrolix.bikeapp.BikeAppComponentHost;
import com.cyrolix.bikeapp.DaggerBikeAppComponent;
import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.api.backend.user.ReadableUser;
import com.cyrolix.bikeapp.core.utils.HtmlCompat;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.cyclenow.friends.ContactsRepository;
import com.cyrolix.bikeapp.databinding.ActivityUserSearchBinding;
import com.cyrolix.bikeapp.ops.analytics.AnswersType;
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils;
import com.cyrolix.bikeapp.ui.activities.AppActivity;
import com.cyrolix.bikeapp.ui.games.MergedClickListener;
import com.cyrolix.bikeapp.ui.main.HomeFragmentOnClickListener;
import com.cyrolix.bikeapp.ui.main.me.MeFragment$$ExternalSyntheticLambda0;
import com.cyrolix.bikeapp.ui.main.me.MeFragment$$ExternalSyntheticLambda1;
import com.cyrolix.bikeapp.ui.ride.RideActivityClickListener;
import com.cyrolix.bikeapp.ui.user.friends.ContactsActivity;
import com.cyrolix.bikeapp.ui.utils.ProfileUtils;
import com.cyrolix.ucdublin.R;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import androidx.viewbinding.ViewBindings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class UserSearchActivity extends AppActivity {

   /**
    * Bundle key for the query text kept across activity recreation.
    */
   private static final String TEXT = "com.cyrolix.bikeapp.ui.user.UserSearchActivity.TEXT";
   public AuthProvider authProvider;
   public UserListAdapter userListAdapter;
   public ActivityUserSearchBinding binding;
   public CycleNowApi onlineCycleNowApi;
   /**
    * Query restored in onCreate; it stays empty on a first launch because no saved state exists
    * then.
    */
   public String text = "";
   /**
    * The pending debounce timer, or null until the first edit of three or more characters. Each
    * such edit replaces it with a new Timer.
    */
   public Timer autocompleteTimer = null;
   /**
    * The result callback receives whether the permission requested at launch was granted. A denial
    * does nothing, so the user stays on this screen.
    */
   @SuppressLint("MissingPermission")
   public final ActivityResultLauncher<String> readContactsLauncher = registerForActivityResult(
         new ActivityResultContracts.RequestPermission(),
         // With the permission granted, the contacts screen finds friends among them.
         granted -> {
            if (granted) {
               startActivity(new Intent(this, ContactsActivity.class));
            }
         }
   );

   /**
    * Plain explicit intent with no extras. The search field starts empty unless state is later
    * restored.
    */
   public static Intent buildIntent(Context context) {
      return new Intent(context, UserSearchActivity.class);
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Inflated without a parent and not attached. The root is set as the content view only after
      // every required child has been found.
      View root = this.getLayoutInflater().inflate(R.layout.activity_user_search, null, false);
      // i always holds the id of the lookup in progress. If a view is missing, the throw at the
      // end names exactly that view; for example, a layout without contacts_search fails with that
      // resource's name.
      int i = R.id.back;
      AppCompatImageButton back = (AppCompatImageButton)ViewBindings.findChildViewById(root, i);
      if(back != null) {
         i = R.id.contacts_icon;
         ImageView contactsIcon = (ImageView)ViewBindings.findChildViewById(root, i);
         if(contactsIcon != null) {
            i = R.id.contacts_search;
            ConstraintLayout contactsSearch = (ConstraintLayout)ViewBindings.findChildViewById(root, i);
            if(contactsSearch != null) {
               i = R.id.invite_button;
               ConstraintLayout inviteButton = (ConstraintLayout)ViewBindings.findChildViewById(root, i);
               if(inviteButton != null) {
                  i = R.id.invite_icon;
                  ImageView inviteIcon = (ImageView)ViewBindings.findChildViewById(root, i);
                  if(inviteIcon != null) {
                     i = R.id.invite_user;
                     LinearLayout inviteUser = (LinearLayout)ViewBindings.findChildViewById(root, i);
                     if(inviteUser != null) {
                        i = R.id.invite_user_button;
                        MaterialButton inviteUserButton = (MaterialButton)ViewBindings.findChildViewById(root, i);
                        if(inviteUserButton != null) {
                           i = R.id.invite_user_text;
                           TextView inviteUserText = (TextView)ViewBindings.findChildViewById(root, i);
                           if(inviteUserText != null) {
                              i = R.id.search_bar_layout;
                              ConstraintLayout searchBarLayout = (ConstraintLayout)ViewBindings.findChildViewById(root, i);
                              if(searchBarLayout != null) {
                                 i = R.id.search_clear;
                                 ImageButton searchClear = (ImageButton)ViewBindings.findChildViewById(root, i);
                                 if(searchClear != null) {
                                    i = R.id.search_text;
                                    EditText searchText = (EditText)ViewBindings.findChildViewById(root, i);
                                    if(searchText != null) {
                                       i = R.id.suggested_list;
                                       RecyclerView suggestedList = (RecyclerView)ViewBindings.findChildViewById(root, i);
                                       if(suggestedList != null) {
                                          i = R.id.user_search_error;
                                          LinearLayout userSearchError = (LinearLayout)ViewBindings.findChildViewById(root, i);
                                          if(userSearchError != null) {
                                             i = R.id.who_is_hero_link;
                                             TextView whoIsHeroLink = (TextView)ViewBindings.findChildViewById(root, i);
                                             if(whoIsHeroLink != null) {
                                                // Reached only when all fourteen child views exist,
                                                // so the binding never holds a null view.
                                                this.binding = new ActivityUserSearchBinding((ConstraintLayout)root, back, contactsIcon, contactsSearch, inviteButton, inviteIcon, inviteUser, inviteUserButton, inviteUserText, searchBarLayout, searchClear, searchText, suggestedList, userSearchError, whoIsHeroLink);
                                                this.setContentView(root);
                                                // The Application must implement
                                                // BikeAppComponentHost and return this component
                                                // type; otherwise the casts throw
                                                // ClassCastException.
                                                DaggerBikeAppComponent component = (DaggerBikeAppComponent)((BikeAppComponentHost)this.getApplication()).getComponent();
                                                this.onlineCycleNowApi = component.provideCycleNowApiProvider.get();
                                                ContactsRepository contactsRepository = component.contactsRepositoryProvider.get();
                                                this.authProvider = component.provideAuthProvider.get();
                                                // savedInstanceState is null on first creation.
                                                // After rotation or process recreation it carries
                                                // the text written in onSaveInstanceState.
                                                if(savedInstanceState != null) {
                                                   this.text = savedInstanceState.getString(TEXT, "");
                                                }

                                                ((EditText)this.binding.searchText).setText(this.text);
                                                this.binding.searchClear.setOnClickListener(new MeFragment$$ExternalSyntheticLambda0(this));
                                                ((AppCompatImageButton)this.binding.back).setOnClickListener(new MeFragment$$ExternalSyntheticLambda1(this));
                                                // A single adapter is kept for the activity's life.
                                                // Later results replace its list through submitList
                                                // rather than creating a new adapter.
                                                this.userListAdapter = new UserListAdapter();
                                                ((RecyclerView)this.binding.suggestedList).setNestedScrollingEnabled(false);
                                                ((RecyclerView)this.binding.suggestedList).setAdapter(this.userListAdapter);
                                                ((EditText)this.binding.searchText).addTextChangedListener(new TextWatcher() {
                                                   // Nothing is needed before the change, because both
                                                   // the cancel and the search scheduling happen in the
                                                   // later callbacks.
                                                   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                   }

                                                   // Cancelling here, before afterTextChanged schedules
                                                   // a new task, means only the latest edit within the
                                                   // 300 ms window can reach the server.
                                                   public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                      if(UserSearchActivity.this.autocompleteTimer != null) {
                                                         UserSearchActivity.this.autocompleteTimer.cancel();
                                                      }

                                                      if(UserSearchActivity.this.binding != null) {
                                                         if(s.length() > 0) {
                                                            // 0 is View.VISIBLE and 8 is View.GONE, so the clear
                                                            // button shows only while the field has text.
                                                            UserSearchActivity.this.binding.searchClear.setVisibility(0);
                                                         } else {
                                                            UserSearchActivity.this.binding.searchClear.setVisibility(8);
                                                         }

                                                      }
                                                   }

                                                   // Text shorter than three characters schedules
                                                   // nothing. For example, deleting back to "ab"
                                                   // cancels the pending search, and the list and
                                                   // panels keep whatever the last reply set.
                                                   public void afterTextChanged(Editable s) {
                                                      // Captured as an effectively final local so the
                                                      // timer task and both callbacks compare against the
                                                      // exact query that was sent.
                                                      String textFromEdit = s.toString();
                                                      if(textFromEdit.length() >= 3) {
                                                         // debounce: the search runs only if no further edit happens within 300 ms
                                                         UserSearchActivity.this.autocompleteTimer = new Timer();
                                                         // The task runs on the Timer's own background
                                                         // thread. enqueue makes the request asynchronous, so
                                                         // that thread is not held while the server answers.
                                                         TimerTask autocompleteTask = new TimerTask() {
                                                            public void run() {
                                                               UserSearchActivity.this.onlineCycleNowApi.searchUsers(textFromEdit).enqueue(new Callback<List<ReadableUser>>() {
                                                                  // The staleness check above runs first. A slow reply
                                                                  // for "bob" that arrives after the user typed "bobs"
                                                                  // is dropped, so it cannot overwrite newer results.
                                                                  public void onResponse(Call<List<ReadableUser>> call, Response<List<ReadableUser>> response) {
                                                                     // A reply for a query other than the field's current text is ignored.
                                                                     if(UserSearchActivity.this.binding == null || !textFromEdit.equals(((EditText)UserSearchActivity.this.binding.searchText).getText().toString())) {
                                                                        return;
                                                                     }
                                                                     // A non-2xx status skips both branches below and
                                                                     // only reveals the error panel. The list and invite
                                                                     // panel keep their previous visibility.
                                                                     if(response.isSuccessful() && UserSearchActivity.this.binding != null) {
                                                                        List<ReadableUser> userList = response.body();
                                                                        // A null body is treated like an empty list and
                                                                        // leads to the invite panel instead of the results.
                                                                        if(userList != null && !userList.isEmpty()) {
                                                                           if(UserSearchActivity.this.binding != null) {
                                                                              ((LinearLayout)UserSearchActivity.this.binding.userSearchError).setVisibility(8);
                                                                              ((LinearLayout)UserSearchActivity.this.binding.inviteUser).setVisibility(8);
                                                                              ((RecyclerView)UserSearchActivity.this.binding.suggestedList).setVisibility(0);
                                                                              // The list is shown before submitList, so the new
                                                                              // rows appear in a list that is already visible.
                                                                              UserSearchActivity.this.userListAdapter.submitList(userList);
                                                                           }
                                                                        } else if(UserSearchActivity.this.binding != null) {
                                                                           ((LinearLayout)UserSearchActivity.this.binding.userSearchError).setVisibility(8);
                                                                           ((LinearLayout)UserSearchActivity.this.binding.inviteUser).setVisibility(0);
                                                                           ((RecyclerView)UserSearchActivity.this.binding.suggestedList).setVisibility(8);
                                                                           // The query is HTML-escaped before it goes between
                                                                           // the bold tags, so text such as "a<b" displays
                                                                           // literally instead of being parsed as markup. The
                                                                           // message reads as the user string, the bold query,
                                                                           // then the not-found string.
                                                                           UserSearchActivity.this.binding.inviteUserText.setText(HtmlCompat.fromHtml(String.format(Locale.getDefault(), "%s <b>%s</b> %s", UserSearchActivity.this.getString(R.string.user), TextUtils.htmlEncode(textFromEdit), UserSearchActivity.this.getString(R.string.user_not_found_invite))));
                                                                           ((ConstraintLayout)UserSearchActivity.this.binding.inviteButton).setVisibility(8);
                                                                           // The invite button row and the link are hidden in
                                                                           // this state, but their click listeners are still
                                                                           // set just below.
                                                                           UserSearchActivity.this.binding.whoIsHeroLink.setVisibility(8);

                                                                           // Listeners are reassigned on every empty reply.
                                                                           // Setting one replaces the previous listener, so
                                                                           // repeats do not stack.
                                                                           UserSearchActivity.this.binding.inviteUserButton.setOnClickListener(new RideActivityClickListener(UserSearchActivity.this));
                                                                           UserSearchActivity.this.binding.whoIsHeroLink.setOnClickListener(new HomeFragmentOnClickListener(UserSearchActivity.this));
                                                                        }
                                                                     } else if(UserSearchActivity.this.binding != null) {
                                                                        ((LinearLayout)UserSearchActivity.this.binding.userSearchError).setVisibility(0);
                                                                     }

                                                                  }

                                                                  // Called for transport or conversion errors. It uses
                                                                  // the same staleness guard as onResponse, so only
                                                                  // the current query can reveal the error panel.
                                                                  public void onFailure(Call<List<ReadableUser>> call, Throwable t) {
                                                                     if(UserSearchActivity.this.binding == null || !textFromEdit.equals(((EditText)UserSearchActivity.this.binding.searchText).getText().toString())) {
                                                                        return;
                                                                     }
                                                                     if(UserSearchActivity.this.binding != null) {
                                                                        ((LinearLayout)UserSearchActivity.this.binding.userSearchError).setVisibility(0);
                                                                     }

                                                                  }
                                                               });
                                                            }
                                                         };
                                                         // Typing "bobs" quickly cancels the "bob" task at
                                                         // the "s" keystroke, so one request is sent, 300 ms
                                                         // after the last edit.
                                                         UserSearchActivity.this.autocompleteTimer.schedule(autocompleteTask, 300L);
                                                      }

                                                   }
                                                });
                                                ((EditText)this.binding.searchText).requestFocus();
                                                // The contacts row is wired here. Whatever it
                                                // triggers, permission handling for contacts goes
                                                // through readContactsLauncher, which opens
                                                // ContactsActivity only on grant.
                                                this.binding.contactsSearch.setOnClickListener(new ProfileActivityExternalSyntheticLambda12(this));
                                                ((ConstraintLayout)this.binding.inviteButton).setOnClickListener(new MergedClickListener(this));
                                                return;
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only by falling out of the nested checks. getResourceName turns the id held in i
      // into its resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
   }

   /**
    * Logs a screen view on every resume, including a return from the share chooser or the contacts
    * screen, not only on first display.
    */
   public void onResume() {
      super.onResume();
      AnswersUtils.logScreenView(this, "UserSearch");
   }

   /**
    * Saves what the field currently shows, not the text field. That field holds only the restored
    * value and is not updated while the user types.
    */
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putString(TEXT, ((EditText)this.binding.searchText).getText().toString());
   }

   /**
    * Stops a search still waiting out its 300 ms delay. A request already enqueued is not
    * cancelled, and its reply still passes through the staleness guard.
    */
   public void onStop() {
      super.onStop();
      if(this.autocompleteTimer != null) {
         this.autocompleteTimer.cancel();
      }

   }

   /**
    * Does nothing unless a user is logged in, because the invitation text is built from that
    * user's uid.
    */
   public final void openInviteDialog() {
      if(this.authProvider.isLoggedIn()) {
         Timber.Forest.d("ANSWERS logInvite");
         // The business event is sent only when remote logging is on. The "UserSearch"/"Invite"
         // event below is logged in every case.
         if(AnswersUtils.logToRemote) {
            AnswersUtils.logEvent(AnswersType.BUSINESS, "BecomeHero", "Invite");
         }
         AnswersUtils.logEvent(AnswersType.ALL, "UserSearch", "Invite");
         String uid = this.authProvider.getUid();
         Intent intent = new Intent();
         // An ACTION_SEND intent with type text/plain, wrapped in a chooser, lets the user pick
         // any app that accepts shared text. Subject and body travel as the standard extras.
         intent.setAction("android.intent.action.SEND");
         intent.putExtra("android.intent.extra.SUBJECT", this.getText(R.string.send_invitation_subject));
         intent.putExtra("android.intent.extra.TEXT", ProfileUtils.buildInvitationText(this, uid));
         intent.setType("text/plain");
         this.startActivity(Intent.createChooser(intent, this.getText(R.string.send_invitation)));
      }

   }
}
