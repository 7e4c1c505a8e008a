package app.http;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

public class DefaultRetryPolicy implements RetryPolicy {
  /** The current timeout in milliseconds. */
  private int currentTimeoutMs;

  /** The current retry count. */
  private int attemptCount;

  /** The maximum number of attempts. */
  private final int maxNumRetries;

  /** The backoff multiplier for the policy. */
  private final float backoffMultiplier;

  /** The default socket timeout in milliseconds */
  public static final int DEFAULT_TIMEOUT_MS = 2500;

  /** The default number of retries */
  public static final int DEFAULT_MAX_RETRIES = 1;

  /** The default backoff multiplier */
  public static final float DEFAULT_BACKOFF_MULT = 1f;

  /** Constructs a new retry policy using the default timeouts. */
  public DefaultRetryPolicy() {
    this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
  }

  /**
   * Constructs a new retry policy.
   *
   * @param initialTimeoutMs The initial timeout for the policy.
   * @param maxNumRetries The maximum number of retries.
   * @param backoffMultiplier Backoff multiplier for the policy.
   */
  public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
    currentTimeoutMs = initialTimeoutMs;
    this.maxNumRetries = maxNumRetries;
    this.backoffMultiplier = backoffMultiplier;
  }

  @Override
  public int getCurrentTimeout() {
    return currentTimeoutMs;
  }

  @Override
  public int getCurrentRetryCount() {
    return attemptCount;
  }

  @Override
  public void retry(VolleyError error) throws VolleyError {
    // The count rises before the check, so it reflects the retry being attempted.
    attemptCount++;
    // Grows by timeout times multiplier, truncated to int. With the defaults, 2500 ms becomes 5000
    // ms, then 10000 ms.
    currentTimeoutMs += currentTimeoutMs * backoffMultiplier;
    if (!hasAttemptRemaining()) {
      throw error;
    }
  }

  /** Returns true if this policy has attempts remaining, false otherwise. */
  protected boolean hasAttemptRemaining() {
    // With maxNumRetries 1, the first retry passes with a count of 1 and the second throws with a
    // count of 2.
    return attemptCount <= maxNumRetries;
  }
}
