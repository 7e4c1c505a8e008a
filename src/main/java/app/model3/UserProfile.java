/*
 * Mutable bean of profile fields with plain getters and setters and no validation. Every field
 * starts as null, and any setter accepts null. userId and active are boxed types, so callers that
 * unbox them must check for null first or risk a NullPointerException.
 */
package app.model3;

public class UserProfile {

  private String nickname;
  private String firstName;
  private String lastName;
  private String avatarUrl;
  private String phone;
  private String address;
  /**
   * Boxed, so an id that was never set reads as null rather than 0.
   */
  private Integer userId;
  /**
   * Boxed, so three states are possible: true, false, or null when never set.
   */
  private Boolean active;

  public Boolean getActive() {
    return active;
  }

  public String getPhone() {
    return phone;
  }

  public String getLastName() {
    return lastName;
  }

  public Integer getUserId() {
    return userId;
  }

  public String getAddress() {
    return address;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public String getNickname() {
    return nickname;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setUserId(Integer userId) {
    this.userId = userId;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }
}
