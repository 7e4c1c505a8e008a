/*
 * Login context reply whose "conteudo" array is read into ContextProfile objects. The first
 * profile drives the force-change-password and token checks. Users are derived from the profiles
 * once and then cached.
 */
package app.model2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;

import java.util.ArrayList;
import java.util.List;

import models.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import util.StringUtils;

public class ContextResponse extends ApiResponse {

  @Expose
  @SerializedName("conteudo")
  private List<ContextProfile> contextProfiles;

  /**
   * Not mapped from JSON; getUsers fills it lazily.
   */
  private List<User> users;

  public List<ContextProfile> getContextProfiles() {
    if (this.contextProfiles == null) {
      this.contextProfiles = new ArrayList<>();
    }
    return contextProfiles;
  }

  public boolean isForceChangePassword() {
    // Only the first profile is consulted, and with no profiles the answer is false.
    return getContextProfiles().size() > 0 && getContextProfiles().get(0).getForceChangePassword();
  }

  public User getUser() {
    // Returns null when there are no profiles.
    User user = null;
    if (getUsers().size() > 0) {
      user = getUsers().get(0);
    }
    return user;
  }

  public List<User> getUsers() {
    // Built only once, so profiles added to the list after the first call are never turned into
    // users.
    if (this.users == null) {
      this.users = new ArrayList<>();
      for (ContextProfile profile: getContextProfiles()) {
        this.users.add(profile.asUser());
      }
    }

    return this.users;
  }

  public boolean hasUserToken() {
    // True only when the first profile has a non-empty token.
    return getContextProfiles().size() > 0 && !StringUtils.isEmpty(getContextProfiles().get(0).getUserToken());
  }
}
