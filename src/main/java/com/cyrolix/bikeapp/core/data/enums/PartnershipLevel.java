/*
 * Three partnership levels, with ordinals in the order NORMAL, SPONSORED, PARTNER.
 */
package com.cyrolix.bikeapp.core.data.enums;

public enum PartnershipLevel {
    NORMAL, SPONSORED, PARTNER
}
