package com.utils.customdatabase.util;

/*
 * 
 * This class will contain all the constants used across in database related classes.
 * 
 * 
 */
public class DbConstants {

	/**
	 * Mutable static flag shared by every database class; it starts as false.
	 */
	public static boolean isServerSideId=false;

}
