/*
 * Pairs each content category with a fixed integer code, read back through GetItemValue.
 */
package com.zq.zx.enums;

public enum IndexEnum 
{
	News(1),
	Handle(2),
	Advice(3),
	Clue(4),
	People(5),
	System(6),
	Directory(7),
	Aera(8),
	Leader(9),
	Cataloga(10);
	    
	private final int type;   

	IndexEnum(int value) {   
	   type = value;   
	} 
	
	public int GetItemValue()
	{
		return this.type;
	}

}
