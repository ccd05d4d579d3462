package unnamed;

/**
 * Receives the result of a request: type -4 is success, status is the code the request was made
 * with.
 */
public interface FetchCallback {
	void onResult(int type, int status, Object result);
}
