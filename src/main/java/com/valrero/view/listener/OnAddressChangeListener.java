/*
 * Callback that receives the three names chosen in the address picker. An empty wheel is passed as
 * an empty string.
 */
package com.valrero.view.listener;

/**
 * Hears the province, city and district confirmed in ChooseValreRo.
 */
public interface OnAddressChangeListener {
    void onAddressChange(String province, String city, String area);
}
