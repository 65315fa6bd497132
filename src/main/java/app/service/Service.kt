/*
 * Declares an empty Service interface and NoOpService, which adds no members.
 */
package app.service

interface Service

class NoOpService : Service
