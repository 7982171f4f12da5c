/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry here serves. The
 * location service is not rebuilt here: the app only declares a field of this type.
 */
package com.baidu.location;

/**
 * Empty here, unlike Baidu's BDLocation, which carries a fix's latitude, longitude and address.
 */
public class BDLocation {
}
