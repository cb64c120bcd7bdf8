/*
 * Holds the details of one completed purchase: timestamp, product id and type, token, package name
 * and a list of action strings. The constructor sets every field once, and toString is its only
 * behaviour.
 */
package com.cyrolix.bikeapp.api.backend.purchases;

import java.util.List;

public class PurchaseConfirmation {

    private final String token;
    private final ProductType productType;
    private final String purchaseTimestamp;
    private final String productId;
    private final String packageName;
    private final List<String> actions;

    /**
     * Stores each argument exactly as given, with no null checks. The actions list is kept by
     * reference, so later changes to the caller's list show through here.
     */
    public PurchaseConfirmation(String purchaseTimestamp, String productId, ProductType productType,
                                String token, String packageName, List<String> actions) {

        this.purchaseTimestamp = purchaseTimestamp;
        this.productId = productId;
        this.productType = productType;
        this.token = token;
        this.packageName = packageName;
        this.actions = actions;
    }

    @Override
    public String toString() {
        // Prints every field, including the token.
        return "PurchaseConfirmation{" +
                "purchaseTimestamp='" + purchaseTimestamp + '\'' +
                ", productId='" + productId + '\'' +
                ", productType='" + productType + '\'' +
                ", token='" + token + '\'' +
                ", packageName='" + packageName + '\'' +
                ", actions=" + actions +
                '}';
    }

    public enum ProductType {INAPP, SUBSCRIPTION}
}
