/*
 * Checks that a billing payload was signed by the holder of the embedded RSA key. verifyPurchase
 * rejects empty input, builds the key through generatePublicKey, then passes it to verify for a
 * SHA1withRSA check. Every failure path logs and returns false, except a missing algorithm, which
 * is rethrown as RuntimeException.
 */
package de.elletec.wetter.data.helper

import android.text.TextUtils
import android.util.Base64
import java.io.IOException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import timber.log.Timber

private const val BASE_64_ENCODED_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAk/foNPGrhCvyzbcAS2xwMDYvvwZkM90mYzicFZAX1TEQJQLdOngp18DD1IHjSGUEPm9RbDWHb5ffPKDGmgGGGj5Op1oK5Kj0GPppu1+kb7rD/eLcaMv054GUbOYEcifwR4CamHLPxdriMqEzgZ+Qes9lZyq2aWMLeukM7VLOB+04wNVdLZasphQQhHEpY4LELd1dnNMJqGKlUZ1FQarPjyfZEdcTFkQQ33x0sx7ETotVpRVY19ojJIgjE7B1JnwDNI9dCK91GBF9R2TLD/MOH3RnPDFUqY+aIJyj8kKLXOBAT1yMFkjGnb6lYhAnllU7ACKQo6WUKBCTxv9IDJA6pwIDAQAB"

object BillingSecurity {
	/**
	 * Returns true only when signedData and signature are non-empty, the key parses and the
	 * decoded signature matches signedData.
	 */
	fun verifyPurchase(signedData: String, signature: String?): Boolean {
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(BASE_64_ENCODED_PUBLIC_KEY) || TextUtils.isEmpty(signature)) {
			Timber.e("Purchase verification failed: missing data.")
			return false
		}

		val key = try {
			generatePublicKey(BASE_64_ENCODED_PUBLIC_KEY)
		} catch (e: IOException) {
			Timber.e(e, "Failed to generate PublicKey from encoded key for verifying a purchase.")
			return false
		}
		return verify(key, signedData, signature)
	}

	@Throws(IOException::class)
	private fun generatePublicKey(encodedPublicKey: String): PublicKey {
		return try {
			val decodedKey: ByteArray = Base64.decode(encodedPublicKey, Base64.DEFAULT)
			val keyFactory: KeyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
			keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
		} catch (e: NoSuchAlgorithmException) {
			// "RSA" is guaranteed to be available.
			throw RuntimeException(e)
		} catch (e: InvalidKeySpecException) {
			Timber.e(e, "Invalid key specification.")
			throw IOException("Invalid key specification.")
		}
	}

	/**
	 * A signature that is not valid Base64 returns false before any crypto work is done.
	 */
	private fun verify(publicKey: PublicKey, signedData: String, signature: String?): Boolean {
		val signatureBytes: ByteArray = try {
			Base64.decode(signature, Base64.DEFAULT)
		} catch (e: IllegalArgumentException) {
			Timber.e(e, "Base64 decoding failed for verifying billing.")
			return false
		}

		return try {
			val verifier = Signature.getInstance(SIGNATURE_ALGORITHM).apply {
				initVerify(publicKey)
				// The signature covers the bytes of signedData in the platform default charset, so
				// the string must match the signed payload exactly.
				update(signedData.toByteArray())
			}
			if (!verifier.verify(signatureBytes)) {
				Timber.e("Signature verification failed for billing.")
				return false
			}
			true
		} catch (e: NoSuchAlgorithmException) {
			throw RuntimeException(e)
		} catch (e: Exception) {
			Timber.e(e, "Error verifying purchase with signature.")
			false
		}
	}

	private const val KEY_FACTORY_ALGORITHM = "RSA"
	private const val SIGNATURE_ALGORITHM = "SHA1withRSA"
}
