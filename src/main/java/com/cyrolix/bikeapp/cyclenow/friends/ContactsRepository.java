/*
 * Takes the ContentResolver from the given Context once, at construction, and exposes it for
 * contact queries.
 */
package com.cyrolix.bikeapp.cyclenow.friends;

import android.content.ContentResolver;
import android.content.Context;

public class ContactsRepository {
    public final ContentResolver resolver;

    public ContactsRepository(Context context) {
        resolver = context.getContentResolver();
    }
}
