/*
 * Receives filtered results with an optional Bundle of extras, which may be null.
 */
package notification.filter;

import android.os.Bundle;

public interface FilterCallback<T> {
   void deliver(T results, Bundle extra);
}
