/*
 * Mirrors a nested text-check response: a code and message, then a Result with an overall
 * suggestion and Scenes. The Scenes part holds an Antispam part with its own suggestion and a list
 * of Details, each a label with a score. Fields are package-private and have no setters.
 */
package com.garlania.huoxing.model.bean;

import java.util.List;

public class TextCheckResponse {
    int code;
    String message;
    Result result;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Result, Scenes, Antispam and Details are inner, not static, classes, so building one
     * directly needs an enclosing instance, as in response.new Result(). Reading getSuggestion1
     * here and getSuggestion2 on Antispam keeps apart the two fields that are both named
     * suggestion.
     */
    public class Result {
        Scenes scenes;
        String suggestion;

        public String getSuggestion1() {
            return suggestion;
        }

        public Scenes getScenes() {
            return scenes;
        }
    }

    public class Scenes {
        Antispam antispam;

        public Antispam getAntispam() {
            return antispam;
        }
    }

    public class Antispam {
        List<Details> details;
        String suggestion;

        public String getSuggestion2() {
            return suggestion;
        }

        public List<Details> getDetails() {
            return details;
        }
    }

    public class Details {
        double score;
        String label;

        public double getScore() {
            return score;
        }

        public String getLabel() {
            return label;
        }
    }
}
