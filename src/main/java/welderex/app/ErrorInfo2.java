/*
 * Immutable holder of an error code, message and detail that toString renders on one line.
 */
package welderex.app;

public final class ErrorInfo2 {
	public final String errorMsg;
	public final int errorCode;
	public final String errorDetail;

	/**
	 * Arguments come in the order code, message, detail; null strings are kept and print as
	 * "null".
	 */
	public ErrorInfo2(int errorCode, String errorMsg, String errorDetail) {
		this.errorMsg = errorMsg;
		this.errorCode = errorCode;
		this.errorDetail = errorDetail;
	}

	@Override
	public final String toString() {
		return "errorCode: " + errorCode + ", errorMsg: " + errorMsg + ", errorDetail: " + errorDetail;
	}
}
