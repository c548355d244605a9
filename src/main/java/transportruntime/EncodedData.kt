package transportruntime

import transportapi.PayloadEncoding

/** A payload's bytes in their encoding. */
class EncodedData(@JvmField val encoding: PayloadEncoding, @JvmField val bytes: ByteArray)
