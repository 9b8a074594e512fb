/*
 * Sets Billing's public fields directly and checks getTotalCost at three points: start price,
 * normal distance and slow time alone give 15, adding carpool parts at discount 0.5 gives 16.25,
 * and a negative normal distance gives 12.25.
 */
package com.zalvivio.driver.data.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BillingTest {

    @Test
    public void fareIsStartPricePlusDistanceAndSlowTimeWithCarpoolPartsDiscounted() {
        Billing billing = new Billing();
        billing.minCost = 10;
        billing.normalDistance = 2000;
        billing.normalSlowTravelTime = 120;
        assertEquals(15, billing.getTotalCost(), 1e-9);

        billing.discdPoint = 0.5;
        billing.carpoolOneDistance = 1000;
        billing.carpoolTwoTravelTime = 60;
        assertEquals(16.25, billing.getTotalCost(), 1e-9);

        // A trip shorter than the start distance leaves a negative remainder: the start price stands.
        billing.normalDistance = -500;
        assertEquals(12.25, billing.getTotalCost(), 1e-9);
    }
}
