/*
 * Holds one address-book person with their e-mail addresses and, once matched with a server user,
 * their rider data. Every field is final, so new state comes from the copy methods, which keep
 * name, emails and lookupUri and build a fresh instance. The emails list is stored and passed on
 * by reference, so an address added through one instance shows in every copy and changes its hash
 * code.
 */
package com.cyrolix.bikeapp.cyclenow.friends;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

public class Contact {

    @NonNull
    // Emails of the contact
    public final List<String> emails;

    @NonNull
    // Display name of the contact
    public final String name;

    @NonNull
    // Android's URI for contact
    public final Uri lookupUri;

    // User id in CycleNow DB.
    @Nullable
    public final String uid;

    // Whether user is followed by current user or not.
    @Nullable
    public final Boolean followed;

    /**
     * Null until FriendFinder matches the contact to a server user; then taken from that user's
     * profile, like level.
     */
    @Nullable
    public final Boolean isHero;

    @Nullable
    public final Integer level;

    /**
     * Replaces all four server-side fields together, so passing null clears one; FriendFinder uses
     * it when a contact matches a rider.
     */
    public Contact copy(@Nullable String uid, @Nullable Boolean followed, @Nullable Boolean isHero,
                        @Nullable Integer level) {
        return new Contact(name, emails, lookupUri, uid, followed, isHero, level);
    }

    /**
     * Changes only the follow state; uid, isHero and level carry over unchanged.
     */
    public Contact copy(@Nullable Boolean isFollowed) {
        return new Contact(name, emails, lookupUri, uid, isFollowed, isHero, level);
    }

    /**
     * The three required fields fail fast with NullPointerException; the optional ones may stay
     * null, as FriendFinder leaves them for every contact it first reads.
     */
    public Contact(@NonNull String name, @NonNull List<String> emails, @NonNull Uri lookupUri,
                   @Nullable String uid, @Nullable Boolean followed, @Nullable Boolean isHero,
                   @Nullable Integer level) {
        this.emails = Objects.requireNonNull(emails);
        this.name = Objects.requireNonNull(name);
        this.lookupUri = Objects.requireNonNull(lookupUri);
        this.uid = uid;
        this.followed = followed;
        this.isHero = isHero;
        this.level = level;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Comparing exact classes keeps equals symmetric: an instance of any subclass never equals
        // a Contact.
        if (o == null || Contact.class != o.getClass()) return false;

        Contact contact = (Contact) o;

        // Boxed fields compare by value and null equals only null, so followed null differs from
        // followed false.
        if (emails != null ? !emails.equals(contact.emails) : contact.emails != null)
            return false;
        if (name != null ? !name.equals(contact.name) : contact.name != null) return false;
        if (lookupUri != null ? !lookupUri.equals(contact.lookupUri) : contact.lookupUri != null)
            return false;
        if (uid != null ? !uid.equals(contact.uid) : contact.uid != null) return false;
        if (followed != null ? !followed.equals(contact.followed) : contact.followed != null)
            return false;
        if (isHero != null ? !isHero.equals(contact.isHero) : contact.isHero != null)
            return false;
        return level != null ? level.equals(contact.level) : contact.level == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same seven fields as equals with the usual 31 multiplier, null counting as 0,
        // so equal contacts hash alike; a contact should not gain addresses while it sits in a
        // hash-based collection.
        int result = emails != null ? emails.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (lookupUri != null ? lookupUri.hashCode() : 0);
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        result = 31 * result + (followed != null ? followed.hashCode() : 0);
        result = 31 * result + (isHero != null ? isHero.hashCode() : 0);
        result = 31 * result + (level != null ? level.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "emails=" + emails +
                ", name='" + name + '\'' +
                ", lookupUri=" + lookupUri +
                ", uid='" + uid + '\'' +
                ", followed=" + followed +
                ", isHero=" + isHero +
                ", level=" + level +
                '}';
    }
}
