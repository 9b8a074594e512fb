/*
 * Response carrying a single OrderStroke, the element type of DriverOrderStroke's list.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

public class DriverOrderStrokeDetail extends BaseResult {


    public DriverOrderStroke.OrderStroke result;



}
