/*
 * Rounding, ceiling, trailing-zero trimming and bounded random-integer helpers built on
 * BigDecimal, DecimalFormat and Math.
 */
package boby.com.common.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtil {
	public static int getInt(double value) {
		// Half-up rounding on the exact binary value turns 2.5 into 3 and -2.5 into -3. Results
		// outside the int range throw NumberFormatException in parseInt.
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
		return Integer.parseInt(bd.toString());
	}
	
	public static int DoubleFormatInt(Double value){  
	      // DecimalFormat rounds HALF_EVEN by default, so 2.5 becomes 2 and 3.5 becomes 4, unlike
	      // getInt.
	      DecimalFormat df  = new DecimalFormat("######0"); 
	      return (Integer.parseInt(df.format(value)));
	}
	
	public static int ceilInt(double value) {
		return (int) java.lang.Math.ceil(value); 
	}
	
	public static String subZeroAndDot(String s) {
	    // Trimming runs only when the dot is past index 0: "1.500" becomes "1.5", and "2.00"
	    // becomes "2." and then "2".
	    if(s.indexOf(".") > 0){
	        s = s.replaceAll("0+?$", "");//去掉多余的0
	        s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
	    }
	    return s;
	}
	/**
	*    功能描述：返回 [min,max]内的随机数
	*
	* min 最小值
	* max 最大值
	**/
	public static int getRandom(int min,int max){
		// Math.random() lies in [0,1), so for min 3 and max 5 the value spans [3,6) and truncates
		// to 3, 4 or 5.
		return (int) (Math.random()*(max-min+1)+min);
	}
}
