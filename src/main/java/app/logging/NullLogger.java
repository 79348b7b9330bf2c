/*
 * Implements Logger so that every method has an empty body: calls return at once, write nothing,
 * keep no state and throw nothing from this class. An instance can be passed wherever a Logger is
 * required, and callers need no null checks or guards around their logging calls. Because nothing
 * is stored, methods may be called in any order and any number of times, including after close().
 */
package app.logging;

import java.util.Date;

/**
 * A special logger that does nothing else beside ignoring logging attempts. It can be used to construct a logging
 * interface without actual implementation.
 *
 */
public class NullLogger implements Logger {

	/** {@inheritDoc} */
	@Override
	public void logInfo(final String source, final String cookies, final String message) {

	}

	/** {@inheritDoc} */
	@Override
	public void logWarn(final String source, final String key, final String message) {

	}
	
	/** {@inheritDoc} */
	@Override
	public void logDebug(final String message) {

	}

	/** {@inheritDoc} */
	@Override
	public void logTrace(final String message) {

	}
	
	/** {@inheritDoc} */
	@Override
	public void logNotice(final String message) {

	}

	/** {@inheritDoc} */
	@Override
	public void flushBuffer() {

	}

	/** {@inheritDoc} */
	@Override
	public void reset() {

	}
	/** {@inheritDoc} */
	@Override
	public void logArray(final String[] element) {

	}

	/** {@inheritDoc} */
	@Override
	public void logFour(final String id1, final String id2, final String pd1,
			final String val) {

	}
	
	/**
	 * The boolean flag is ignored like every other argument, so true and false behave the same
	 * here.
	 */
	@Override
	public void logFlagged(final String id1, final String id2, final String pd1,
			final boolean val) {

	}
	
	/** {@inheritDoc} */
	@Override
	public void logPair(final String id1, final String pd1) {

	}

	@Override
	public void logQuad(final String id1, final String id2, final String pd1,
			final String id2pd1) {

	}

	@Override
	public void logCase(final String element) {

	}

	@Override
	public void logForTriple(final String id1, final String id2,
			final String id2pd1) {

	}
	
	/** {@inheritDoc} */
	@Override
	public void logByteTriple(final String id1, final String id2,
			final String id2pd1) {

	}

	/**
	 * Null or empty messages are accepted, because the argument is never read.
	 */
	@Override
	public void logMessage(final String element) {

	}

	@Override
	public void logIntTriple(final String id2, final String pd1,
			final String id2pd1) {

	}

	@Override
	public void logDoTriple(final String id1, final String id2,
			final String id2pd1) {

	}

	@Override
	public void logNull(final String id1) {

	}

	@Override
	public void logIfSingle(final String id1) {

	}

	@Override
	public void logElse(final String id1) {

	}
	
	/** {@inheritDoc} */
	@Override
	public void logIntPair(final String id1, final String pd1) {

	}

	@Override
	public void logNew(final String id1, final String id2, final String pd1) {

	}

	@Override
	public void logIfTriple(final String id1, final String id2,
			final String pd1) {

	}

	@Override
	public void logByteSingle(final String element) {

	}

	/**
	 * The int code is discarded, so any value, including zero or a negative number, has no effect.
	 */
	@Override
	public void logCode(final int code) {

	}

	/**
	 * There is no counter or buffer to clear, so calling this repeatedly is harmless.
	 */
	@Override
	public void clearInt() {

	}
	
	/** {@inheritDoc} */
	@Override
	public void logIndexed(final String date, final int pos,
			final String elements) {

	}
		
	/** {@inheritDoc} */
	@Override
	public void close() {

	}

	@Override
	public void logDoSingle(final String id2) {

	}

	@Override
	public void logFourParts(final String id1, final String id2, final String pd1, final String id2pd1) {

	}

	@Override
	public void logTry(final String id1, final String id2, final String pd1) {

	}

	@Override
	public void logIntSingle(final String pd1) {

	}

	/**
	 * The Date argument is never touched, so a null date causes no NullPointerException in this
	 * implementation.
	 */
	@Override
	public void logDated(final String id2, final int pd1, final Date id2pd1) {

	}
	
	/** {@inheritDoc} */
	@Override
	public void logError(final String description) {

	}

	@Override
	public void logDoPair(final String id1, final String pd1) {

	}

	/**
	 * Like the other flush methods, this has no pending output to write and returns at once.
	 */
	@Override
	public void flushCase() {

	}

	@Override
	public void logTrySingle(final String id2) {

	}

	/**
	 * No session state exists, so starting a new session changes nothing for later calls.
	 */
	@Override
	public void newSession() {
	}

	@Override
	public void logForPair(final String id1, final String id2) {
	}

	@Override
	public void logPairMsg(final String id1, final String id2) {
	}

	@Override
	public void flushTry() {
	}

	@Override
	public void flushFor() {
		
	}

	@Override
	public void flushChar() {
		
	}
	
	/** {@inheritDoc} */
	@Override
	public void logBlock (final String id) {

	}

	@Override
	public void logLong(final String element) {

	}

	@Override
	public void logNewSingle(final String pd1) {

	}

	@Override
	public void flushDo() {
	}

	/**
	 * The label is ignored.
	 */
	@Override
	public void logGoto(final String label) {
		
	}

	/**
	 * The last member is also empty, so any subclass that overrides only some methods keeps silent
	 * no-op behaviour for the rest.
	 */
	@Override
	public void logCharSingle(final String pd1) {
	}

}
