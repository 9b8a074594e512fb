/*
 * Declares an empty data class with no fields or methods.
 */
package com.zalvivio.driver.carmanager.data;

public class CheckDin_Info {
}
