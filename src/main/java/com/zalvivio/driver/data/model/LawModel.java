/*
 * Response wrapper holding a list of rule entries, each only an id and a category; the entries are
 * Serializable.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 接单规则对象
 */
public class LawModel extends BaseResult
{
    public List<Body> result;

    public class Body implements Serializable
    {
        public int law_id;
        public String law_category;
    }

}
