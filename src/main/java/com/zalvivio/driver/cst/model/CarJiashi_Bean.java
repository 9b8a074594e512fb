/*
 * Response wrapper whose body holds a success code and a JiashiActions_Bean, checked by
 * isResultSuccess against 1.
 */
package com.zalvivio.driver.cst.model;

import com.zalvivio.frame1.data.model.BaseResult;

public class CarJiashi_Bean extends BaseResult {

	public Body result;

	public boolean isResultSuccess(){
		return result != null && result.success == 1;
	}

	public class Body {

		public int success;

		public JiashiActions_Bean actions;

	}
}
