package com.mitavik.mobile.rtr;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the RSA signature (SHA-256, Base64) of a token against the public key that the native
 * engine holds.
 */
class RsaSignatureValidator
{
	boolean IsValidSignature(String data, String signature) throws GeneralSecurityException
	{
		if (data == null || signature == null)
			return false;

		PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(nativeGetPublicKey()));
		Signature verifier = Signature.getInstance("SHA256withRSA");
		verifier.initVerify(publicKey);
		verifier.update(data.getBytes(StandardCharsets.UTF_8));
		return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
	}

	private static native byte[] nativeGetPublicKey();
}
