package de.elletec.wetter.data.local.datasource

import android.text.TextUtils
import android.util.Base64
import timber.log.Timber
import java.io.IOException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/** Security-related methods.  */
object BillingSecurity {
    /**
     * Base64 text of an X.509-encoded public key, decoded on every verification call.
     */
    private const val BASE_64_ENCODED_PUBLIC_KEY =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAk/foNPGrhCvyzbcAS2xwMDYvvwZkM90mYzicFZAX1TEQJQLdOngp18DD1IHjSGUEPm9RbDWHb5ffPKDGmgGGGj5Op1oK5Kj0GPppu1+kb7rD/eLcaMv054GUbOYEcifwR4CamHLPxdriMqEzgZ+Qes9lZyq2aWMLeukM7VLOB+04wNVdLZasphQQhHEpY4LELd1dnNMJqGKlUZ1FQarPjyfZEdcTFkQQ33x0sx7ETotVpRVY19ojJIgjE7B1JnwDNI9dCK91GBF9R2TLD/MOH3RnPDFUqY+aIJyj8kKLXOBAT1yMFkjGnb6lYhAnllU7ACKQo6WUKBCTxv9IDJA6pwIDAQAB"
    private const val KEY_FACTORY_ALGORITHM = "RSA"
    /**
     * Must match the algorithm the purchase data was signed with, or verification fails.
     */
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

    /**
     * Verifies that the data was signed with the given signature.
     * @param signedData the signed JSON string (signed, not encrypted)
     * @param signature the signature for the data, signed with the private key
     */
    fun verifyPurchase(signedData: String, signature: String?): Boolean {
        // Any empty input rejects the purchase before the key is parsed; a null signature counts
        // as empty.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(BASE_64_ENCODED_PUBLIC_KEY) ||
            TextUtils.isEmpty(signature)) {
            Timber.e("Purchase verification failed: missing data.")
            return false
        }
        // A malformed built-in key surfaces as IOException and is reported as an unverified
        // purchase instead of a crash.
        return try {
            verify(generatePublicKey(), signedData, signature)
        } catch (e: IOException) {
            Timber.e(e, "Failed to generate PublicKey from encoded key for verifying a purchase.")
            false
        }
    }

    /**
     * Generates a PublicKey instance from a string containing a Base64-encoded public key.
     */
    @Throws(IOException::class)
    private fun generatePublicKey(): PublicKey {
        return try {
            val decodedKey = Base64.decode(BASE_64_ENCODED_PUBLIC_KEY, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
            keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            // A missing RSA implementation is rethrown unchecked, so it is never reported as a
            // failed verification.
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            Timber.e(e, "Invalid key specification.")
            throw IOException("Invalid key specification.")
        }
    }

    /**
     * Verifies that the signature matches the computed signature on the data.
     * Returns true if the data is correctly signed.
     *
     * @param publicKey public key to verify with
     * @param signedData signed data
     * @param signature signature of the data
     * @return true if the data and signature match
     */
    private fun verify(publicKey: PublicKey, signedData: String, signature: String?): Boolean {
        val signatureBytes: ByteArray
        try {
            // Malformed Base64 in the signature yields false instead of an exception.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "Base64 decoding failed for verifying billing.")
            return false
        }
        try {
            val signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM)
            signatureAlgorithm.initVerify(publicKey)
            // Kotlin encodes the string as UTF-8 here; these bytes must match the bytes that were
            // signed.
            signatureAlgorithm.update(signedData.toByteArray())
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Timber.e("Signature verification failed for billing.")
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: Exception) {
            Timber.e(e, "Error verifying purchase with signature.")
            return false
        }
    }
}
