/*
 * Models a nested image-check result. The top level holds a code and a message, plus a Result with
 * an overall suggestion and a Scenes object. Scenes splits into politician, pulp and terror
 * entries, and the last two also carry lists of Details with a label, a score and a suggestion. No
 * class has setters or constructors, so fields are filled by same-package code or by reflection. A
 * caller walks response, result, scenes, a scene, then its details, and any link in that chain may
 * be null.
 */
package com.garlania.huoxing.model.bean;

import java.util.List;

public class ImageCheckResponse {

    int code;
    String message;
    Result result;
    public String getMessage(){
        return message;
    }
    public int getCode(){
        return code;
    }
    public Result getResult(){
        return result;
    }

    /**
     * Inner classes are not static, so creating one with new needs an enclosing response instance,
     * as in response.new Result().
     */
    public class Result{
        Scenes scenes;
        String suggestion;

        public String getResultSuggestion(){
            return suggestion;
        }
        public Scenes getScenes(){
            return scenes;
        }
    }

    public class Scenes{
        Politician politician;
        Pulp pulp;
        Terror terror;

        public Terror getTerror(){
            return terror;
        }
        public Politician getPolitician(){
            return politician;
        }
        public Pulp getPulp(){
            return pulp;
        }
    }

    public class Terror{
        List<Details> details;
        String suggestion;

        public List<Details> getTerrorDetails(){
            return details;
        }
        public String getTerrorSuggestion(){
            return suggestion;
        }
    }

    public class Pulp{
        List<Details> details;
        String suggestion;
        public String getPulpSuggestion(){
            return suggestion;
        }
        public List<Details> getPulpDetails(){
            return details;
        }
    }

    /**
     * Unlike Terror and Pulp, this scene carries only a suggestion and no details list.
     */
    public class Politician{
        String suggestion;

        public String getPoliticianSuggestion(){
            return suggestion;
        }
    }

    public class Details{
        String label;
        /**
         * Defaults to 0.0 when never filled; no range is enforced here.
         */
        double score;
        String suggestion;

        public double getScore(){
            return score;
        }
        public String getDetailsLabel(){
            return label;
        }
        public String getDetailsSuggestion(){
            return suggestion;
        }
    }


}
