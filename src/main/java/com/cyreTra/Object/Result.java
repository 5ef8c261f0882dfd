/*
 * Holds an integer result code and an error message.
 */
package com.cyreTra.Object;

public class Result {
	
	private int Result;
	
	private String ErrorMessage;	
	public Result(){}
	
	/**
	 * Prints only the error message, which is null until setErrorMessage is called.
	 */
	@Override
    public String toString() {
        return this.ErrorMessage;
    }

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}
	
}
