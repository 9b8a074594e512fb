/*
 * Response whose Body carries today's order count and amount as text, destination data, a list of
 * DriverOrderinfo and an optional GGMsg notice. isResultSuccess requires both a body and success
 * equal to 1 before callers read the rest. The toString methods chain, so printing the response
 * also prints every nested order and the notice.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

import java.util.List;

public class DriverCarInfo extends BaseResult {

    /**
     * Static nested, so a Body can be built without an enclosing DriverCarInfo.
     */
    public static class Body {

        public String appointmentStartTime;
        public String appointment_number;
        public GGMsg ggmsg;
        public String message;
        public String online;
        public List<DriverOrderinfo> orderList;
        /**
         * order_preferences, range and success are ints that read 0 when unset; no meaning for
         * their values is defined here.
         */
        public int order_preferences;
        public int range;
        public int success;
        public int isset_destination;//是否设置过目的地

        public Destination destination;

        public String today_order_count;//当天接单量
        public String today_order_amount;//车主当天收入


        public GGMsg getGgmsg() {
            return ggmsg;
        }

        public String getOnline() {
            return online;
        }

        @Override
        public String toString() {
            return "Body{" +
                    "message='" + message + '\'' +
                    ", success=" + success +
                    ", order_preferences=" + order_preferences +
                    ", range=" + range +
                    ", isset_destination=" + isset_destination +
                    ", destination=" + destination +
                    ", orderList=" + orderList +
                    ", appointmentStartTime='" + appointmentStartTime + '\'' +
                    ", appointment_number='" + appointment_number + '\'' +
                    ", today_order_count='" + today_order_count + '\'' +
                    ", today_order_amount='" + today_order_amount + '\'' +
                    ", online='" + online + '\'' +
                    ", ggmsg=" + ggmsg +
                    '}';
        }

        public String getToday_order_count() {
            return today_order_count;
        }

        public String getToday_order_amount() {
            return today_order_amount;
        }

        /**
         * True only when isset_destination is exactly 1; 0, the unset default, and any other value
         * give false.
         */
        public boolean isDestination() {
            return isset_destination == 1;
        }

        public static class GGMsg {
            public int id;
            /**
             * The field keeps the spelling conetnt; setContent, getContent and toString refer to
             * it as content.
             */
            public String conetnt;
            public String title;
            public String url;

            /**
             * Each setter returns this, so calls chain, for example new
             * GGMsg().setId(3).setUrl(u); title has no accessor and is left out of toString.
             */
            public GGMsg setId(int id) {
                this.id = id;
                return this;
            }

            public GGMsg setContent(String conetnt) {
                this.conetnt = conetnt;
                return this;
            }

            public GGMsg setUrl(String url) {
                this.url = url;
                return this;
            }

            public int getId() {
                return id;
            }

            public String getContent() {
                return conetnt;
            }

            public String getUrl() {
                return url;
            }

            @Override
            public String toString() {
                return "GGMsg{" +
                        "id=" + id +
                        ", content='" + conetnt + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }
        }
    }


    public Body result;

    /**
     * A null result or a success of 0 both give false; only a non-null body with success 1 gives
     * true.
     */
    public boolean isResultSuccess() {
        return result != null && result.success == 1;
    }

    @Override
    public String toString() {
        return "DriverCarInfo{" +
                "result=" + result +
                '}';
    }
}
