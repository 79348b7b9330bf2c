/*
 * Declares the logging calls the application can make; every method returns nothing, so callers
 * get no result or failure signal back. The only call shown is Log.debug, which forwards to
 * logDebug on a logger that drops it.
 */
package app.logging;

import java.util.Date;

/**
 * What a logger offers. NullLogger is the implementation that ignores every call.
 */
public interface Logger {
	void logInfo(String source, String cookies, String message);
	void logWarn(String source, String key, String message);
	/**
	 * Log.debug passes each message here.
	 */
	void logDebug(String message);
	void logTrace(String message);
	void logNotice(String message);
	void flushBuffer();
	/**
	 * reset, clearInt, newSession and the flush methods take no arguments.
	 */
	void reset();
	void logArray(String[] element);
	void logFour(String id1, String id2, String pd1, String val);
	void logFlagged(String id1, String id2, String pd1, boolean val);
	void logPair(String id1, String pd1);
	void logQuad(String id1, String id2, String pd1, String id2pd1);
	void logCase(String element);
	void logForTriple(String id1, String id2, String id2pd1);
	void logByteTriple(String id1, String id2, String id2pd1);
	void logMessage(String element);
	void logIntTriple(String id2, String pd1, String id2pd1);
	void logDoTriple(String id1, String id2, String id2pd1);
	void logNull(String id1);
	void logIfSingle(String id1);
	void logElse(String id1);
	void logIntPair(String id1, String pd1);
	void logNew(String id1, String id2, String pd1);
	void logIfTriple(String id1, String id2, String pd1);
	void logByteSingle(String element);
	/**
	 * The only member taking a bare numeric code.
	 */
	void logCode(int code);
	void clearInt();
	void logIndexed(String date, int pos, String elements);
	void close();
	void logDoSingle(String id2);
	void logFourParts(String id1, String id2, String pd1, String id2pd1);
	void logTry(String id1, String id2, String pd1);
	void logIntSingle(String pd1);
	/**
	 * The only member taking a Date, which is why java.util.Date is imported.
	 */
	void logDated(String id2, int pd1, Date id2pd1);
	void logError(String description);
	void logDoPair(String id1, String pd1);
	void flushCase();
	void logTrySingle(String id2);
	void newSession();
	void logForPair(String id1, String id2);
	void logPairMsg(String id1, String id2);
	void flushTry();
	void flushFor();
	void flushChar();
	void logBlock(String id);
	void logLong(String element);
	void logNewSingle(String pd1);
	void flushDo();
	void logGoto(String label);
	void logCharSingle(String pd1);
}
