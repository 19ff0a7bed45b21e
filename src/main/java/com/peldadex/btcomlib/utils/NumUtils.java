/*
 * Numeric parsing, rounding and formatting helpers. The parsers return a fallback value instead of
 * throwing. Rounding helpers scale by a power of ten and round, and the display helpers swap zero
 * or non-positive values for a caller-supplied string.
 */
package com.peldadex.btcomlib.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Random;

public class NumUtils {

	/**
	 * The "0.00" pattern always prints two decimals, so 3.5 formats as "3.50".
	 */
	public static final DecimalFormat df2 = new DecimalFormat("0.00");


	/**
	 * 字符转数字，不存在或NumberFormatException返回0
	 */
	public static int string2Int(String str){
		return string2Int(str,0);
	}

	/**
	 * 字符转数字，不存在或NumberFormatException返回df
	 */
	public static int string2Int(String str,int df){
		// Empty, null or unparsable input returns df, e.g. "12a" with df 5 gives 5.
		int i=df;
		if(!TextUtils.isEmpty(str)){
			try {
				i=Integer.parseInt(str);
			} catch (Exception e) {
			}
		}
		return i;
	}
	public static String toHexString(int value){
		String hex="";
		try {
			hex=Integer.toHexString(value);
		}catch (Exception e){}
		return hex;
	}
	public static float string2Float(String str){
		float i=0;
		if(!TextUtils.isEmpty(str)){
			try {
				i=Float.parseFloat(str);
			} catch (Exception e) {
			}
		}
		return i;
	}
	public static long string2Long(String str){
		long i=0;
		if(!TextUtils.isEmpty(str)){
			try {
				i=Long.parseLong(str);
			} catch (Exception e) {
			}
		}
		return i;
	}
	/**
	 * 判断浮点数，0显示df
	 */
	public static String disFlZero(float d,String df){
		String disStr="";
		if(d!=0){
			// A non-zero value uses the default float text, so 2.5 shows as "2.5".
			disStr=""+d;
		}else{
			disStr=df;
		}
		return disStr;
	}
	public static String disIntZero(int d,String df){
		String disStr="";
		if(d!=0){
			disStr=""+d;
		}else{
			disStr=df;
		}
		return disStr;
	}

	private static Random random;
	/**
	 * 大于零返回原值
	 */
	public static float granthanZero(float d){
		// Clamps negatives to 0, e.g. -3 becomes 0.
		return d<0?0:d;
	}
	/**
	 * 1位小数并大于零
	 */
	public static float g0Bl1(float d){
		d=granthanZero(d);
		// For example, 2.46 becomes 24.6, rounds to 25, and gives 2.5.
		return numBaoLiuWei1(d);
	}
	public static int g0Bl0(float d){
		// The cast drops the fraction toward zero, so 2.9 gives 2, unlike numBaoLiuWei0, which
		// gives 3.
		return (int) granthanZero(d);
	}


	public static int numBaoLiuWei0(float d){
		return Math.round(d);
	}
	public static float numBaoLiuWei1(float d){
		double d1=Math.round(10*d);
		return (float) (d1/10.0);
	}
	public static float numBaoLiuWei2(float d){
		double d1=Math.round(100*d);
		return (float) (d1/100.0);
	}
	public static float numBaoLiuWei6(double d){
		double d1=Math.round(d*1000000.0);
		return (float) (d1/1000000.0);
	}

	public static String floatDis2XSH(float f){
		return df2.format(f);
	}

	public static String floatDis2XSH_2(float f,String s){
		String disS=s;
		// Zero or negative values show s instead of a number.
		if(!(f<=0)){
			disS=df2.format(f);
		}
		return disS;
	}

	public static float numBaoLiuWei2_down(float d){
		d=100*d;
		// Truncates instead of rounding: 1.239 becomes 123.9, then 123, then 1.23.
		return (float) ((int)(d)*1.0/100.0);
	}

	/**
	 * 取myMin -myMax 之间的随机数
	 */
	public static float randomF(float myMin, float myMax) {
		float result = getRandom().nextFloat();
		// nextFloat lies in [0, 1), so the result falls in [myMin, myMax).
		return result * (myMax - myMin) + myMin;
	}
	private static Random getRandom(){
		if (random == null) {
			random = new Random();
		}
		return random;
	}

	public static int hexStr2dec(String hexStr) {
		// A leading 0x or 0X is stripped, so "0x1A" gives 26; non-hex input throws
		// NumberFormatException.
		String number = hexStr.replaceAll("^0[x|X]", "");
		return Integer.parseInt(number, 16);
	}
}
