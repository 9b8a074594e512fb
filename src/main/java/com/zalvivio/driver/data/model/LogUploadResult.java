/*
 * Response wrapper for a log upload; its body has a success flag and a raw list of files, and the
 * two toString methods nest so logging the wrapper prints the whole body.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.List;

/**
 * 上传日志返回
 */
public class LogUploadResult extends BaseResult
{
    public Body result;

    @Override
    public String toString()
    {
        return "LogUploadResult{" +
                "result=" + result +
                '}';
    }

    public class Body
    {
        int success;
        List files;

        public int getSuccess()
        {
            return success;
        }

        @Override
        public String toString()
        {
            return "Body{" +
                    "success=" + success +
                    ", files=" + files +
                    '}';
        }
    }
}
