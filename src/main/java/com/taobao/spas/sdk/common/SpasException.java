/*
 * Unchecked exception raised when a SPAS request fails, optionally wrapping the lower-level cause,
 * such as a signing error from RequestSigner.
 */
package com.taobao.spas.sdk.common;

/**
 * SPAS请求的异常类 
 */ 
 
 
public class SpasException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Codes 13 to 19, together with 24 and 25, concern StarAgent requests, from missing key or
	 * secret through HTTP errors, failed tasks and empty or incomplete responses.
	 */
	public SpasException(String message, Throwable cause) {
		super(message, cause);
	}

	public SpasException(String message) {
		super(message);
	}

}
