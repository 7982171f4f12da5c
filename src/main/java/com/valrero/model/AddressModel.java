/*
 * Gson root for the region file; the Result field must keep its exact key name.
 */
package com.valrero.model;

/**
 * The region list in assets/address.txt: {"Result": {...}} (see AddressDtailsEntity).
 */
public class AddressModel {
    public AddressDtailsEntity Result;
}
