/*
 * Referral config reply with a content text and two titles; success means only a non-null result.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * 推荐配置对象
 */
public class Recommend_Config extends BaseResult {
    public Recommend result;

    public boolean isResultSuccess() {
        return result != null;
    }

    public class Recommend {
        public String content;
        public String smallTitle;
        public String bigTitle;

    }
}
