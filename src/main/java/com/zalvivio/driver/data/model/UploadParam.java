/*
 * Holds a sign string that only its setter can change, with no getter.
 */
package com.zalvivio.driver.data.model;

public class UploadParam
{
    String sign;

    public void setSign(String sign)
    {
        this.sign = sign;
    }
}
