/*
 * Carries a client configuration record, received inside ClientConfig_Info, as plain private
 * state: discount and flag numbers, several link and version strings, two car limit strings and an
 * im block of nested beans. Every member is a bare getter or setter with no validation, defaults
 * or derived values, so unset objects stay null and unset numbers stay zero. The class and every
 * nested bean implement Serializable, which lets a whole instance, im included, pass through Java
 * object serialization.
 */
package com.zalvivio.driver.data.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and bytes serialized before the change then fail to read back.
 */
public class ClientConfig implements Serializable
{
    /**
     * Zero until set; nothing here limits its range or fixes what scale it uses.
     */
    private float carpoolDiscount;
    private String customService;
    private String d_ad_url;
    private String iosPassengerMinVersion;
    private String name;
    private String p_ad_url;
    private String ad_url;
    private int prefer_Ems;

    /**
     * Reads a field declared further down; Java lets methods use fields wherever they appear in
     * the class.
     */
    public String getVirtualCarLimit()
    {
        return virtualCarLimit;
    }

    public void setVirtualCarLimit(String virtualCarLimit)
    {
        this.virtualCarLimit = virtualCarLimit;
    }

    public String getVirtualCarMax()
    {
        return virtualCarMax;
    }

    public void setVirtualCarMax(String virtualCarMax)
    {
        this.virtualCarMax = virtualCarMax;
    }

    /**
     * Both car limits are Strings, so any numeric comparison needs the caller to parse them and
     * handle null or non-numeric text.
     */
    private String virtualCarLimit;
    private String virtualCarMax;
    private int ad_flag;
    private String jump_url;
    private String iospassengerurl;
    /**
     * Null until setIm runs, so callers must check it before reaching into getEasemob or
     * getNetease_im.
     */
    private ImBean im;

    public String getJump_url()
    {
        return jump_url;
    }

    public void setJump_url(String jump_url)
    {
        this.jump_url = jump_url;
    }

    public int getPrefer_Ems()
    {
        return prefer_Ems;
    }

    public void setPrefer_Ems(int prefer_Ems)
    {
        this.prefer_Ems = prefer_Ems;
    }

    public void setCarpoolDiscount(float carpoolDiscount)
    {
        this.carpoolDiscount = carpoolDiscount;
    }

    public float getCarpoolDiscount()
    {
        return carpoolDiscount;
    }

    public ImBean getIm()
    {
        return im;
    }

    public void setIm(ImBean im)
    {
        this.im = im;
    }

    /**
     * Static nested, so it can exist without a ClientConfig; it must stay Serializable because im
     * is written whenever the outer object is serialized, and a non-serializable member would make
     * that throw NotSerializableException.
     */
    public static class ImBean implements Serializable
    {
        /**
         * A String rather than a boolean, so callers compare text and must allow for null.
         */
        private String enable;
        private EasemobBean easemob;
        private NeteaseImBean netease_im;

        public String getEnable()
        {
            return enable;
        }

        public void setEnable(String enable)
        {
            this.enable = enable;
        }

        public EasemobBean getEasemob()
        {
            return easemob;
        }

        public void setEasemob(EasemobBean easemob)
        {
            this.easemob = easemob;
        }

        public NeteaseImBean getNetease_im()
        {
            return netease_im;
        }

        public void setNetease_im(NeteaseImBean netease_im)
        {
            this.netease_im = netease_im;
        }

        public static class EasemobBean implements Serializable
        {
            private String hx_user;

            public String getHx_user()
            {
                return hx_user;
            }

            public void setHx_user(String hx_user)
            {
                this.hx_user = hx_user;
            }
        }

        /**
         * Same two fields as DriverInfo.Body.Netease_im but a separate type; values are not shared
         * or converted between them.
         */
        public static class NeteaseImBean implements Serializable
        {
            private String im_id;
            private String im_token;

            public String getIm_id()
            {
                return im_id;
            }

            public void setIm_id(String im_id)
            {
                this.im_id = im_id;
            }

            public String getIm_token()
            {
                return im_token;
            }

            public void setIm_token(String im_token)
            {
                this.im_token = im_token;
            }
        }
    }

    public String getCustomService()
    {
        return customService;
    }

    public void setCustomService(String customService)
    {
        this.customService = customService;
    }

    public String getD_ad_url()
    {
        return d_ad_url;
    }

    public void setD_ad_url(String d_ad_url)
    {
        this.d_ad_url = d_ad_url;
    }

    public String getIosPassengerMinVersion()
    {
        return iosPassengerMinVersion;
    }

    public void setIosPassengerMinVersion(String iosPassengerMinVersion)
    {
        this.iosPassengerMinVersion = iosPassengerMinVersion;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getP_ad_url()
    {
        return p_ad_url;
    }

    public void setP_ad_url(String p_ad_url)
    {
        this.p_ad_url = p_ad_url;
    }

    public String getAd_url()
    {
        return ad_url;
    }

    public void setAd_url(String ad_url)
    {
        this.ad_url = ad_url;
    }

    public int getAd_flag()
    {
        return ad_flag;
    }

    public void setAd_flag(int ad_flag)
    {
        this.ad_flag = ad_flag;
    }

    public void setIospassengerurl(String iospassengerurl)
    {
        this.iospassengerurl = iospassengerurl;
    }

    public String getIospassengerurl()
    {
        return iospassengerurl;
    }
}
