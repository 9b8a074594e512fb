package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.List;

/**
 * 首页广告: status 1 shows the ad once per run, 2 once per driver.
 */
public class Advertising extends BaseResult {
    /**
     * Null when the answer has no result, so check it before reading status or list.
     */
    public Body result;

    public class Body {
        public int status;
        public List<AD> list;
    }

    public class AD {
        public String imgUrl;
        public String linkUrl;
    }
}
