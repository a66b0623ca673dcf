package com.taobao.spas.sdk.common.sign;

/**
 * The MAC algorithms RequestSigner can sign with; each name is the JCA name of the Mac.
 */
public enum SigningAlgorithm {
	HmacSHA1
}
