/*
 * Response carrying a single Reservation, the same type used for each element of
 * DriverOrderReservation's list.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.io.Serializable;

public class DriverOrderReservationDetail extends BaseResult implements Serializable {

    public DriverOrderReservation.Reservation result;

}
