/*
 * Response wrapper for one rule entry: id, category, content text, creation time as a string, and
 * two integer state fields.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * 内容详情
 */
public class LawDetail extends BaseResult
{
    public Body result;

    public class Body
    {
        public int law_id;
        public String law_category;
        public String law_content;
        public String create_time;
        public int law_state;
        public int state;

    }
}
