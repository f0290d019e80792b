/*
 * Pairs each URL filter kind with an integer code; None is 0 and Other is 100.
 */
package com.zq.zx.enums;

public enum UrlFilterEnum 
{
	TeachActivity(1),
	HealthBag(2),
	Department(3),
	Mavin(4),
	Physic(5),
	None(0),
	Other(100);
	    
	private final int type;   

	UrlFilterEnum(int value) {   
	   type = value;   
	} 
	
	public int GetEnumValue()
	{
		return this.type;
	}

}
