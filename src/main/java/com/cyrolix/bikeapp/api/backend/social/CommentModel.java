/*
 * Comment as received from the network, made up of id, text, author and creation time. The JSON
 * key createdAt fills the timestamp field. Equality and hashing use all four fields.
 */
package com.cyrolix.bikeapp.api.backend.social;

import com.google.gson.annotations.SerializedName;
import com.cyrolix.bikeapp.api.backend.user.ReadableUser;
import com.cyrolix.bikeapp.core.data.NetworkModel;

@NetworkModel
public class CommentModel {

    private final String id;
    private final String comment;
    @SerializedName("createdAt")
    private final String timestamp;
    private final ReadableUser user;

    public CommentModel(String id, String timestamp, ReadableUser user, String comment) {
        this.id = id;
        this.timestamp = timestamp;
        this.user = user;
        this.comment = comment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CommentModel)) return false;

        CommentModel that = (CommentModel) o;

        // id, user and timestamp are dereferenced without null checks, so they must be non-null on
        // this object. Only comment tolerates null, and two null comments count as equal.
        if (!id.equals(that.id)) return false;
        if (!user.equals(that.user)) return false;
        if (comment != null ? !comment.equals(that.comment) : that.comment != null) return false;
        return timestamp.equals(that.timestamp);
    }

    public String getComment() {
        return comment;
    }

    public String getId() {
        return id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public ReadableUser getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals in the form result = 31 * result + nextHash, with a
        // null comment adding 0, so objects that are equal get equal hashes.
        int result = id.hashCode();
        result = 31 * result + user.hashCode();
        result = 31 * result + (comment != null ? comment.hashCode() : 0);
        result = 31 * result + timestamp.hashCode();
        return result;
    }
}
