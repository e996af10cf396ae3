/*
 * Signs a map: entries are joined in key order as key=value pairs with &, the secret is appended,
 * and the MD5 digest of that text is returned.
 */
package com.garlania.huoxing.utils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {
	
	private static String charset = "utf8";

	public static String getSign(Map<String, Object> dataMap, String secretDataid){
	    
		if(dataMap == null)return null;
		// sorted by key; "sign" and null values are skipped
		Map<String, Object> map = new TreeMap<>(dataMap);
		StringBuilder sb = new StringBuilder();
		for(Iterator<String> it = map.keySet().iterator(); it.hasNext(); ){
			String key = it.next();
			Object value = map.get(key);
			if("sign".equals(key) || value == null)continue;
			String str = String.format("%s=%s&", key, value);
			sb.append(str);
		}
		// For {b=2, a=1} with secret S the hashed text is a=1&b=2S; an empty map hashes S alone.
		String str = (sb.length() > 0 ? sb.substring(0, sb.length()-1) : "") + secretDataid;
        return MD5Util.MD5Encode(str, charset);
    }
}
