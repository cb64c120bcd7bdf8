/*
 * Declares four enum constants with no fields or behaviour.
 */
package com.cyrolix.bikeapp.ops.analytics;

public enum AnswersType {
    DEV, BUSINESS, ALL, ONBOARDING
}
