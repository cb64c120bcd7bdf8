/*
 * Carries the chosen reaction type for a request, in one field.
 */
package com.cyrolix.bikeapp.api.backend.social;

public class ReactionInput {

    private ReactionModel.Type reactionType;

    public ReactionInput(ReactionModel.Type reactionType) {
        this.reactionType = reactionType;
    }
}
