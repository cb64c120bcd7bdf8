/*
 * Records one user's reaction, keeping the type as its enum name string. getType turns that string
 * back through EnumParser with OTHER as the fallback. equals and hashCode compare the raw string
 * together with the user.
 */
package com.cyrolix.bikeapp.api.backend.social;

import com.cyrolix.bikeapp.api.backend.user.ReadableUser;
import com.cyrolix.bikeapp.core.data.NetworkModel;
import com.cyrolix.bikeapp.core.utils.EnumParser;

@NetworkModel
public class ReactionModel {

    private final String reactionType;
    private final ReadableUser user;

    public ReactionModel(Type type, ReadableUser user) {
        // name() stores LIKE as "LIKE"; a null type throws here.
        this.reactionType = type.name();
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReactionModel)) return false;

        ReactionModel that = (ReactionModel) o;

        if (!reactionType.equals(that.reactionType)) return false;
        return user.equals(that.user);
    }

    public Type getType() {
        // The string is parsed again on every call, and OTHER is the fallback given to EnumParser.
        return EnumParser.parse(reactionType, Type.OTHER);
    }

    public ReadableUser getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        int result = reactionType.hashCode();
        result = 31 * result + user.hashCode();
        return result;
    }

    /**
     * NONE is never sent: it asks to take one's reaction back.
     */
    public enum Type {
        LIKE, DISLIKE, OTHER, NONE
    }
}
