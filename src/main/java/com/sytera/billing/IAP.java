package com.sytera.billing;

/**
 * One in-app product.
 */
public class IAP {
}
