/*
 * Computes Base64-encoded HMAC signatures over UTF-8 text with a caller-chosen algorithm,
 * defaulting to HmacSHA1 for parameter lists. Parameter lists are first copied into a
 * SortedParamList, so the signed string is the sorted name=value pairs joined by ampersands and
 * the signature does not depend on the caller's order. Any failure in key setup or hashing
 * surfaces as an unchecked SpasException.
 */
package com.taobao.spas.sdk.common.sign;

import com.taobao.spas.sdk.common.SpasException;
import com.taobao.spas.sdk.common.param.ParamPair;
import com.taobao.spas.sdk.common.param.SortedParamList;

import java.nio.charset.Charset;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class RequestSigner {
	
	public static final Charset CHARSET = Charset.forName("UTF-8");
	
	public static String signText(String stringToSign, String signingKey, SigningAlgorithm signingAlgorithm ) {
		return signBase64(stringToSign, signingKey, signingAlgorithm);
	}
	
	public static String signParams(List<ParamPair> signingParams, String signingKey) {
		return signParams(signingParams, signingKey, SigningAlgorithm.HmacSHA1);
	}
	
	public static String signParams(List<ParamPair> signingParams, String signingKey, SigningAlgorithm signingAlgorithm) {
		SortedParamList sortedParamList = new SortedParamList();
		sortedParamList.addAll(signingParams);
		// Example: pairs b=2 and a=1 are signed as the text a=1&b=2.
		return signText(sortedParamList.toString(), signingKey, signingAlgorithm);
	}

    private static String signBase64(String text, String key, SigningAlgorithm signingAlgorithm) {
    	String result = null;
		try {
			byte[] rawHmac = hmac(text.getBytes(CHARSET), key.getBytes(CHARSET), signingAlgorithm);
            result = new String(Base64.encodeBase64(rawHmac));
		} catch (Exception e) {
			throw new SpasException("Unable to calculate a request signature: " + e.getMessage(), e);
		}
   
		return result;
    }
	
	private static byte[] hmac(byte[] data, byte[] key, SigningAlgorithm signingAlgorithm) {
		byte[] result = null;
		try {
			// The algorithm's string form is used as the JCE name both for the Mac lookup and for
			// the key spec, so it must name a Mac algorithm the provider supports.
			Mac mac = Mac.getInstance(signingAlgorithm.toString());
			mac.init(new SecretKeySpec(key, signingAlgorithm.toString()));
			result = mac.doFinal(data);
		} catch (Exception e) {
			throw new SpasException("Unable to calculate a request signature: " + e.getMessage(), e);
		}

		return result;
	}
}
