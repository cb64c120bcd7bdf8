/*
 * Screen listing the device's contacts with follow and invite actions. onCreate inflates and
 * checks the layout, takes FriendFinder's dependencies plus FriendsEngine and AuthProvider from
 * the application's Dagger component, attaches a ContactAdapter whose callbacks are built with
 * this activity, and shows a loading state. Each onStart marks userContacts as loading, keeping
 * any earlier data, runs loadContacts on the executor, and replaces the activity's observers of
 * that LiveData. openContact, follow and invite act on one contact, and invite leads to
 * processEmail, which opens an e-mail chooser carrying an invitation for the signed-in uid.
 */
package com.cyrolix.bikeapp.ui.user.friends;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolix.bikeapp.ui.EventListenerFactoryLambda;

import com.google.android.material.appbar.AppBarLayout;
import com.cyrolix.bikeapp.BikeAppComponentHost;
import com.cyrolix.bikeapp.DaggerBikeAppComponent;
import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.cyclenow.FriendsEngine;
import com.cyrolix.bikeapp.cyclenow.friends.Contact;
import com.cyrolix.bikeapp.cyclenow.friends.ContactsRepository;
import com.cyrolix.bikeapp.cyclenow.friends.FriendFinder;
import com.cyrolix.bikeapp.databinding.Row2IconBinding;
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils;
import com.cyrolix.bikeapp.ui.activities.BasicUpActivity;
import com.cyrolix.bikeapp.ui.lifecycle.Resource;
import com.cyrolix.bikeapp.ui.main.MergedObserver;
import com.cyrolix.bikeapp.ui.main.guide.GuideFragmentExternalSyntheticLambda0;
import com.cyrolix.bikeapp.ui.main.home.PopupDialogObserver;
import com.cyrolix.bikeapp.ui.ride.MergedScreenCallbacks;
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragmentLambda22;
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda18;
import com.cyrolix.bikeapp.ui.user.PublicProfileActivity;
import com.cyrolix.bikeapp.ui.utils.ProfileUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.cyrolix.bikeapp.views.LoadingErrorView;
import com.cyrolix.ucdublin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import androidx.viewbinding.ViewBindings;

import timber.log.Timber;

public class ContactsActivity extends BasicUpActivity {
    public AuthProvider authProvider;
    public Row2IconBinding binding;
    public ContactAdapter contactAdapter;
    public FriendFinder friendFinder;
    public FriendsEngine friendsEngine;

    public final void processEmail(String str) {
        // Without a signed-in user nothing is sent, since the invitation text is built from the
        // uid.
        String uid = this.authProvider.getUid();
        if (uid != null) {
            Intent intent = new Intent().setAction("android.intent.action.SEND");
            // The calling package is stored under both extra keys so receivers reading either key
            // find it.
            intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", getPackageName());
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", getPackageName());
            intent.addFlags(524288);
            // Unwrap the context chain to find the hosting activity
            Context context = this;
            while (true) {
                if (!(context instanceof ContextWrapper)) {
                    context = null;
                    break;
                } else if (context instanceof Activity) {
                    break;
                } else {
                    context = ((ContextWrapper) context).getBaseContext();
                }
            }
            // This activity is itself an Activity, so the loop stops on its first pass and
            // activity is never null here.
            Activity activity = (Activity) context;
            if (activity != null) {
                ComponentName componentName = activity.getComponentName();
                intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
            }
            // The message/rfc822 type offers the share to apps that accept e-mail messages.
            intent.setType("message/rfc822");
            ArrayList arrayList = new ArrayList();
            arrayList.add(str);
            intent.putExtra("android.intent.extra.SUBJECT", getText(R.string.send_invitation_subject).toString());
            intent.putExtra("android.intent.extra.TEXT", (CharSequence) ProfileUtils.buildInvitationText(this, uid));
            CharSequence text = getText(R.string.send_invitation);
            // Recipients already in the intent would be appended after the new address; none are
            // set yet, so the array is just { str }.
            String[] stringArrayExtra = intent.getStringArrayExtra("android.intent.extra.EMAIL");
            int length = stringArrayExtra != null ? stringArrayExtra.length : 0;
            String[] strArr = new String[(arrayList.size() + length)];
            arrayList.toArray(strArr);
            if (stringArrayExtra != null) {
                System.arraycopy(stringArrayExtra, 0, strArr, arrayList.size(), length);
            }
            intent.putExtra("android.intent.extra.EMAIL", strArr);
            intent.setAction("android.intent.action.SEND");
            intent.removeExtra("android.intent.extra.STREAM");
            intent.setClipData(null);
            // No stream or clip data is attached, and -2 masks off only bit 0 of the flags,
            // leaving the others as they were.
            intent.setFlags(intent.getFlags() & -2);
            startActivity(Intent.createChooser(intent, text));
        }
    }

    /**
     * A rider's row opens their public profile.
     */
    public final void openContact(Contact contact) {
        // A contact without a uid has no profile, so the tap does nothing.
        if (contact.uid != null) {
            startActivity(PublicProfileActivity.buildIntent(this, contact.uid));
        }
    }

    /**
     * Follows the rider, or stops following a followed one; the row shows the call's progress.
     */
    public final void follow(Contact contact) {
        // A null followed flag counts as not followed, so that contact gets a follow request.
        if (Boolean.TRUE.equals(contact.followed)) {
            friendsEngine.follow(contact.uid, false).observe(this, new PopupDialogObserver(this, contact));
        } else {
            friendsEngine.follow(contact.uid, true).observe(this, new ProfileActivityExternalSyntheticLambda18(this, contact));
        }
    }

    /**
     * Invites the contact by e-mail, asking which address when it has several.
     */
    public final void invite(Contact contact) {
        // A single address skips the picker and sends at once.
        if (contact.emails.size() == 1) {
            processEmail(contact.emails.get(0));
            return;
        }
        // Any other count, including an empty list, shows the picker with one item per address.
        CharSequence[] emails = contact.emails.toArray(new CharSequence[0]);
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.send_invitation)
                .setItems(emails, new GuideFragmentExternalSyntheticLambda0(this, emails))
                .show();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate((int) R.layout.activity_contacts, null, false);
        // i tracks the view being checked so the exception below names the first missing one.
        int i = R.id.activity_main_toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(inflate, R.id.activity_main_toolbar);
        if (toolbar != null) {
            i = R.id.appbar;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(inflate, R.id.appbar);
            if (appBarLayout != null) {
                i = R.id.contacts_list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.contacts_list);
                if (recyclerView != null) {
                    i = R.id.loading_view;
                    LoadingErrorView loadingErrorView = (LoadingErrorView) ViewBindings.findChildViewById(inflate, R.id.loading_view);
                    if (loadingErrorView != null) {
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflate;
                        Row2IconBinding row2IconBinding = new Row2IconBinding(coordinatorLayout, toolbar, appBarLayout, recyclerView, loadingErrorView);
                        binding = row2IconBinding;
                        setContentView(coordinatorLayout);
                        // The Application must implement BikeAppComponentHost and return a
                        // DaggerBikeAppComponent, or these casts throw.
                        DaggerBikeAppComponent component = (DaggerBikeAppComponent) ((BikeAppComponentHost) getApplication()).getComponent();
                        CycleNowApi api = component.provideCycleNowApiProvider.get();
                        Executor executor = component.provideExecutorProvider.get();
                        ContactsRepository repository = component.contactsRepositoryProvider.get();
                        AuthProvider provider = component.provideAuthProvider.get();
                        Context context = component.provideApplicationContextProvider.get();
                        // A new FriendFinder is built for each activity instance from the
                        // component's providers.
                        this.friendFinder = new FriendFinder(api, executor, repository, provider, context);
                        this.friendsEngine = component.friendsEngineProvider.get();
                        this.authProvider = component.provideAuthProvider.get();
                        Timber.Forest.d("CONTACTS on create", new Object[0]);
                        MergedScreenCallbacks onContactClickListener = new MergedScreenCallbacks(this);
                        EventListenerFactoryLambda onInviteClickListener = new EventListenerFactoryLambda(this);
                        RouteChoiceFragmentLambda22 onFollowClickListener = new RouteChoiceFragmentLambda22(this);
                        this.contactAdapter = new ContactAdapter(onContactClickListener, onInviteClickListener, onFollowClickListener);
                        // The binding was constructed with the contacts RecyclerView and the
                        // loading view, and these casts rely on twoLinePrimaryText and
                        // twoLineSecondaryText holding them.
                        RecyclerView recyclerView2 = (RecyclerView) this.binding.twoLinePrimaryText;
                        recyclerView2.setAdapter(this.contactAdapter);
                        this.toolbar.setTitle(R.string.contacts_search_title);
                        ((LoadingErrorView) this.binding.twoLineSecondaryText).showLoading(R.string.loading_contacts);
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four required child views is missing from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public void onResume() {
        super.onResume();
        AnswersUtils.logScreenView(this, "ContactsActivity");
    }

    public void onStart() {
        super.onStart();
        FriendFinder friendFinder2 = this.friendFinder;
        // The previous list is kept inside the loading state so the screen is not blanked while
        // reloading.
        Resource value = friendFinder2.userContacts.getValue();
        List list = value != null ? (List) value.getData() : null;
        friendFinder2.userContacts.postValue(Resource.loading(list));
        Timber.Forest.d("CONTACTS get user contacts", new Object[0]);
        // loadContacts runs on the injected executor instead of the main thread.
        friendFinder2.executor.execute(friendFinder2::loadContacts);
        // onStart runs every time the screen becomes visible; removing this owner's observers
        // first keeps a single MergedObserver attached.
        friendFinder2.userContacts.removeObservers(this);
        friendFinder2.userContacts.observe(this, new MergedObserver(this));
    }
}
