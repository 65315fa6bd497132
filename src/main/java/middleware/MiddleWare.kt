package middleware

/**
 * A check that runs before each API call; a failed check stops the call with its error.
 */
interface MiddleWare {
    fun isSuccessful(): Boolean

    fun getError(): Exception
}
