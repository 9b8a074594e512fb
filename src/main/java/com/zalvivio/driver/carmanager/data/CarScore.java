/*
 * Wraps a page of score history two levels deep, so getData().getData() yields the score list.
 * Each score carries an id, a check time as a long, and the score and diff as strings.
 */
package com.zalvivio.driver.carmanager.data;

import java.util.List;

/**
 * A page of score history (car or driver): data.data is the list.
 */
public class CarScore {
    private Page data;

    public Page getData() {
        return data;
    }

    public static class Page {
        private List<Score> data;

        public List<Score> getData() {
            return data;
        }
    }

    public static class Score {
        private int id;
        private long check_time;
        private String score;
        private String diff;

        public int getId() {
            return id;
        }

        public long getCheck_time() {
            return check_time;
        }

        public String getScore() {
            return score;
        }

        public String getDiff() {
            return diff;
        }
    }
}
