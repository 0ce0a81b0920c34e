/*
 * Declares a public class with no fields or methods.
 */
package com.pelmelix.apps.pocketscan;

public class C_API_POCKETSCAN {

}
