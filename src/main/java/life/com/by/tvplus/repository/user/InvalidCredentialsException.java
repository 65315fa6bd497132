package life.com.by.tvplus.repository.user;

/**
 * Special case where credentials are invalid
 */
public final class InvalidCredentialsException extends Exception { }
