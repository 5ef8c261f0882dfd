package com.cyreTra.Object;

/**
 * The answer to step 1 of a booking (Parse.Result_Step_1): ResultCode "0" and the new TripID on success,
 * else ResultDesc tells why.
 */
public class Result_Step_1
{
	private String ResultCode = "";
	private String ResultDesc = "";
	private String TripID = "";
	private boolean ResultSucc;

	public String getResultCode()
	{
		return ResultCode;
	}

	public void setResultCode(String resultCode)
	{
		ResultCode = resultCode;
	}

	public String getResultDesc()
	{
		return ResultDesc;
	}

	public void setResultDesc(String resultDesc)
	{
		ResultDesc = resultDesc;
	}

	public String getTripID()
	{
		return TripID;
	}

	public void setTripID(String tripID)
	{
		TripID = tripID;
	}

	public void setResultSucc(boolean resultSucc)
	{
		ResultSucc = resultSucc;
	}
}
