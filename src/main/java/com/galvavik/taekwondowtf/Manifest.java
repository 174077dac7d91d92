/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.galvavik.taekwondowtf;

//-----Manifest
public final class Manifest 
{
	public static final class permission 
	{
		public static final String C2D_MESSAGE = "com.galvavik.taekwondowtf.permission.C2D_MESSAGE";
	}
}
