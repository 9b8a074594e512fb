package com.zalvivio.driver.carmanager.data;

import java.util.List;

/**
 * A car detection: score, rank, comment, time and the findings.
 */
public class CarDetection {
    private CarBean car;

    public CarBean getCar() {
        return car;
    }

    public static class CarBean {
        /**
         * score and rank are strings, shown as received; anyone doing arithmetic must parse them.
         */
        private String score;
        private String rank;
        private String comment;
        private String check_time;
        /**
         * Null until set; each entry is one finding, shown by CarDetectionAdapter.
         */
        private List<Diacrisis> diacrisis;

        public String getScore() {
            return score;
        }

        public String getRank() {
            return rank;
        }

        public String getComment() {
            return comment;
        }

        /**
         * A string here, while CarScore's check_time is a long.
         */
        public String getCheck_time() {
            return check_time;
        }

        public List<Diacrisis> getDiacrisis() {
            return diacrisis;
        }
    }

    /** A finding of the check: the fault (its record number and name) and the points it cost. */
    public static class Diacrisis {
        /**
         * Sent as the "no" extra when a finding opens FaultDetailActivity.
         */
        private int no;
        private String dtc_name;
        private String deduction_score;

        public int getNo() {
            return no;
        }

        public String getDtc_name() {
            return dtc_name;
        }

        public String getDeduction_score() {
            return deduction_score;
        }
    }
}
