/*
 * Wraps a comment's text in one final field that has no getter.
 */
package com.cyrolix.bikeapp.api.backend.social;

public class CommentInput {

    private final String comment;

    public CommentInput(String comment) {
        this.comment = comment;
    }
}
