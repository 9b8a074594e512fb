/*
 * Response wrapper whose result body holds one ClientConfig; isResultSuccess reports only that
 * result is non-null, even when data inside it is null.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

public class ClientConfig_Info extends BaseResult {

    public Body  result;

    public class Body{
        public ClientConfig data;
    }

    public boolean isResultSuccess(){
        if(result!=null)
            return true;
        else
            return false;
    }

}
