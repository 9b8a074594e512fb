package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * 域名配置的返回
 */
public class Domamin extends BaseResult {
}
