/*
 * Holds a result ID and description as strings; both start empty, so they read as null only if a
 * setter is given null.
 */
package com.cyreTra.Object;

public class Result_Step_2 {

    private String ResultID          = "";
    private String ResultDescription = "";

    public String getResultID() {
        return ResultID;
    }

    public void setResultID(String resultID) {
        ResultID = resultID;
    }

    public String getResultDescription() {
        return ResultDescription;
    }

    public void setResultDescription(String resultDescription) {
        ResultDescription = resultDescription;
    }
}
