/*
 * Matches the phone's address book against the backend and publishes the outcome as LiveData.
 * loadContacts reads e-mail rows through the repository's ContentResolver, groups them per
 * contact, sends every address in one request through CycleNowApi with the ID token from
 * AuthProvider, and then splits contacts into matched and unmatched lists. Results go out with
 * postValue, which may be called from a background thread, and observers read them from
 * userContacts.
 */
package com.cyrolix.bikeapp.cyclenow.friends;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;

import androidx.lifecycle.MutableLiveData;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.api.backend.user.ContactUser;
import com.cyrolix.bikeapp.api.backend.user.ReadableUser;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.ui.lifecycle.Resource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class FriendFinder {
    public final Executor executor;
    public final CycleNowApi cycleNowApi;
    public final ContactsRepository repository;
    public final AuthProvider authProvider;
    public final Context context;

    /**
     * Every return path of loadContacts posts exactly one value here, so an observer sees one
     * state per call.
     */
    public MutableLiveData<Resource<List<Contact>>> userContacts = new MutableLiveData<>();

    public FriendFinder(CycleNowApi cycleNowApi,
                        Executor executor,
                        ContactsRepository repository,
                        AuthProvider authProvider,
                        Context context) {
        this.executor = executor;
        this.cycleNowApi = cycleNowApi;
        this.repository = repository;
        this.authProvider = authProvider;
        this.context = context;
    }

    /**
     * Reads the device's contacts that have an e-mail address, one Contact per person with all its
     * addresses, asks the server which of them ride too, and posts them to userContacts: riders
     * first (with uid, level and follow state), then the others to invite. A signed-out user gets
     * LOGGED_OFF, no connection OFFLINE; without the contacts permission the list is an error.
     * Runs on the executor, off the main thread.
     */
    public final void loadContacts() {
        // The sign-in check comes first, so a signed-out user triggers neither a contacts query
        // nor a network request.
        if (authProvider.getUid() == null) {
            userContacts.postValue(Resource.loggedOff(null));
            return;
        }
        // Keyed by contact id so that several address rows of one person merge into one Contact;
        // insertion order follows the query's display-name sort.
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        String[] columns = {Email.CONTACT_ID, Email.LOOKUP_KEY, Email.DISPLAY_NAME_PRIMARY, Email.ADDRESS};
        // Email.CONTENT_URI gives one row per address; the getLong and getString indices 0 to 3
        // follow the columns array, so reordering it breaks the reads below. The cursor is closed
        // by try-with-resources, and a null cursor just yields no rows.
        try (Cursor cursor = repository.resolver.query(Email.CONTENT_URI, columns, null, null, Email.DISPLAY_NAME_PRIMARY)) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Contact contact = contacts.get(id);
                if (contact == null) {
                    String name = cursor.getString(2);
                    // A contact without a display name is named after the first address read for
                    // it; the lookup URI is built once, from the id and lookup key.
                    contact = new Contact(name != null ? name : cursor.getString(3), new ArrayList<>(),
                            ContactsContract.Contacts.getLookupUri(id, cursor.getString(1)), null, null, null, null);
                    contacts.put(id, contact);
                }
                // The first row's address is added here too, so each stored contact has at least
                // one address.
                contact.emails.add(cursor.getString(3));
            }
        } catch (SecurityException e) {
            userContacts.postValue(Resource.error(e.getMessage(), null));
            return;
        }
        // All addresses go into one flat list for a single request; an address shared by two
        // contacts is sent twice.
        List<String> emails = new ArrayList<>();
        for (Contact contact : contacts.values()) {
            emails.addAll(contact.emails);
        }
        List<Contact> riders = new ArrayList<>();
        // Unmatched contacts stay in name order; matched ones are moved out into riders.
        List<Contact> others = new ArrayList<>(contacts.values());
        // An empty list means no contacts at all, so the request is skipped and an empty success
        // is posted.
        if (!emails.isEmpty()) {
            try {
                String idToken = authProvider.getIdTokenLegacy();
                // With no ID token, users stays null and every contact ends up unmatched, still
                // posted as success. execute blocks the calling thread; a null body, as Retrofit
                // returns for an unsuccessful HTTP response, also counts as no matches, while an
                // IOException means offline.
                List<ContactUser> users = idToken == null ? null : cycleNowApi.postContactEmails(emails, idToken).execute().body();
                // Example: contacts A with a@x and a2@x, and B with b@x; a user with email A2@X
                // matches A, giving riders [A with uid] and others [B], posted as A then B.
                for (ContactUser user : users != null ? users : new ArrayList<ContactUser>()) {
                    // Iterates a snapshot so that removing from others inside the loop does not
                    // throw ConcurrentModificationException.
                    for (Contact contact : new ArrayList<>(others)) {
                        // A server entry without a profile matches nothing; a contact already
                        // moved is no longer in others, so it is never added twice.
                        if (user.getUser() != null && hasEmail(contact, user.getEmail())) {
                            ReadableUser rider = user.getUser();
                            riders.add(contact.copy(rider.getUid(), user.isFollowed(), rider.isHero(), rider.getLevel()));
                            others.remove(contact);
                        }
                    }
                }
            } catch (IOException e) {
                userContacts.postValue(Resource.offline(null));
                return;
            }
        }
        // Riders come first in the order the server returned them, followed by the unmatched
        // contacts.
        riders.addAll(others);
        userContacts.postValue(Resource.success(riders));
    }

    /**
     * Linear, case-insensitive scan; a null email never matches, because equalsIgnoreCase returns
     * false for null.
     */
    private static boolean hasEmail(Contact contact, String email) {
        for (String address : contact.emails) {
            if (address.equalsIgnoreCase(email)) {
                return true;
            }
        }
        return false;
    }
}
