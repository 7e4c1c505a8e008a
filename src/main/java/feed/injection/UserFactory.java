/*
 * Returns the User the FeedModule was built with. If the module was constructed with null, this
 * throws a NullPointerException with the fixed message.
 */
package feed.injection;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import dagger.internal.Preconditions;
import di.ProvisionFactory;

public final class UserFactory implements ProvisionFactory {

  public static User provideUser(FeedModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUser(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
