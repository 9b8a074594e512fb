/*
 * Empty interface implemented by CommonViewHolder; it declares no methods.
 */
package com.zalvivio.driver.data.baseAdapter.commonadapter;

public interface ViewHolderProvider {

}
