package app.middleware

import middleware.MiddleWare

/**
 * Hands the repositories the checks that run before each API call.
 */
class MiddlewareProvider(private val middlewares: List<MiddleWare>) {
    fun getMiddlewares(): List<MiddleWare> = middlewares
}
