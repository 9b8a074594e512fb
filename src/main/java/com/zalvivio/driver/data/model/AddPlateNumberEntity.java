/*
 * A result type that adds no field or method to BaseResult.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

public class AddPlateNumberEntity extends BaseResult {
}
