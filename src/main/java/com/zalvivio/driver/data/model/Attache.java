package com.zalvivio.driver.data.model;

/**
 * The attache of an IM message of type 10; no field of it is read.
 */
public class Attache {
}
